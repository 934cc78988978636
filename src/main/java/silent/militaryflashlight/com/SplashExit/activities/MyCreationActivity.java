/*
 * Lists image files saved in a folder named after the app on external storage and shows them in a
 * two-column grid, with a native ad above it. onCreate clears the static imagePaths list, fills it
 * through scanImageFiles, and then passes that same list to CreationsAdapter. An empty-state
 * layout is shown when the scan finds nothing. Its create button opens ShayriActivity and closes
 * this screen. loadNativeAd and populateAdView inflate and fill an ad view, which replaces
 * whatever the ad container held.
 */
package silent.militaryflashlight.com.SplashExit.activities;

import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.VideoController;
import com.google.android.gms.ads.VideoOptions;
import com.google.android.gms.ads.formats.MediaView;
import com.google.android.gms.ads.formats.NativeAdOptions;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

import silent.militaryflashlight.com.R;
import silent.militaryflashlight.com.status.ShayriActivity;

import unnamed.AppConfig;
import unnamed.CreationsAdapter;

public class MyCreationActivity extends AppCompatActivity {

    public LinearLayout noImageLayout;
    /**
     * Static, so it outlives the activity; onCreate clears it before each scan so entries are not
     * added twice.
     */
    public static ArrayList<String> imagePaths = new ArrayList<>();
    ImageView backButton;
    TextView titleView;
    RecyclerView creationsList;
    CreationsAdapter creationsAdapter;

    private TextView createNewButton;

    /**
     * Requests one unified native ad for the unit id in resources. On success the filled ad view
     * replaces the container's children, and a failed load leaves the container as it was.
     */
    private void loadNativeAd(final LinearLayout container) {
        AdLoader.Builder builder = new AdLoader.Builder(this, getString(R.string.admob_native_advance));
        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd nativeContentAd) {
                // Show the ad.

                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.ad_unit_admob_med, null);


                populateAdView(nativeContentAd, adView);
                container.removeAllViews();
                container.addView(adView);
            }
        });

        // Default video options; they are only attached so the builder carries explicit native ad
        // options.
        VideoOptions videoOptions = new VideoOptions.Builder()
                .build();


        NativeAdOptions nativeAdOptions = new NativeAdOptions.Builder()
                .setVideoOptions(videoOptions)
                .build();


        builder.withNativeAdOptions(nativeAdOptions);

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
            }

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder()
                .build());

    }

    /**
     * Binds each ad asset to its view from the inflated layout. setNativeAd is called last, after
     * all asset views are registered and filled.
     */
    private void populateAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView mNativeAdView) {
        VideoController videoController = nativeAd.getVideoController();
        videoController.setVideoLifecycleCallbacks(new VideoController.VideoLifecycleCallbacks() {
            @Override
            public void onVideoEnd() {
                super.onVideoEnd();
            }
        });


        MediaView mediaView = (MediaView) mNativeAdView.findViewById(R.id.ad_media);
        ImageView mainImageView = (ImageView) mNativeAdView.findViewById(R.id.ad_image);

        // With video content the MediaView is used and the image view is hidden; otherwise the
        // first image is shown and the MediaView is hidden.
        if (videoController.hasVideoContent()) {

            mNativeAdView.setMediaView(mediaView);
            mainImageView.setVisibility(View.GONE);
        } else {

            mNativeAdView.setImageView(mainImageView);
            mediaView.setVisibility(View.GONE);

            // Assumes the ad supplies at least one image whenever it has no video.
            mainImageView.setImageDrawable(nativeAd.getImages().get(0).getDrawable());
        }


        mNativeAdView.setHeadlineView(mNativeAdView.findViewById(R.id.ad_headline));
        mNativeAdView.setBodyView(mNativeAdView.findViewById(R.id.ad_body));
        mNativeAdView.setCallToActionView(mNativeAdView.findViewById(R.id.ad_call_to_action));
        mNativeAdView.setIconView(mNativeAdView.findViewById(R.id.ad_app_icon));
        mNativeAdView.setPriceView(mNativeAdView.findViewById(R.id.ad_price));
        mNativeAdView.setStarRatingView(mNativeAdView.findViewById(R.id.ad_stars));
        mNativeAdView.setStoreView(mNativeAdView.findViewById(R.id.ad_store));
        mNativeAdView.setAdvertiserView(mNativeAdView.findViewById(R.id.ad_advertiser));

        ((TextView) mNativeAdView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) mNativeAdView.getBodyView()).setText(nativeAd.getBody());
        ((Button) mNativeAdView.getCallToActionView()).setText(nativeAd.getCallToAction());


        // A missing icon uses GONE, so it takes no space. The other optional assets below use
        // INVISIBLE, so the layout keeps their space.
        if (nativeAd.getIcon() == null) {
            mNativeAdView.getIconView().setVisibility(View.GONE);
        } else {
            ((ImageView) mNativeAdView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
            mNativeAdView.getIconView().setVisibility(View.VISIBLE);
        }


        if (nativeAd.getPrice() == null) {
            mNativeAdView.getPriceView().setVisibility(View.INVISIBLE);
        } else {
            mNativeAdView.getPriceView().setVisibility(View.VISIBLE);
            ((TextView) mNativeAdView.getPriceView()).setText(nativeAd.getPrice());
        }


        if (nativeAd.getStore() == null) {
            mNativeAdView.getStoreView().setVisibility(View.INVISIBLE);
        } else {
            mNativeAdView.getStoreView().setVisibility(View.VISIBLE);
            ((TextView) mNativeAdView.getStoreView()).setText(nativeAd.getStore());
        }

        if (nativeAd.getStarRating() == null) {
            mNativeAdView.getStarRatingView().setVisibility(View.INVISIBLE);
        } else {
            ((RatingBar) mNativeAdView.getStarRatingView())
                    .setRating(nativeAd.getStarRating().floatValue());
            mNativeAdView.getStarRatingView().setVisibility(View.VISIBLE);
        }

        if (nativeAd.getAdvertiser() == null) {
            mNativeAdView.getAdvertiserView().setVisibility(View.INVISIBLE);
        } else {
            ((TextView) mNativeAdView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
            mNativeAdView.getAdvertiserView().setVisibility(View.VISIBLE);
        }
        mNativeAdView.setNativeAd(nativeAd);
    }

    /**
     * Walks the folder's direct entries from last to first and adds the paths of files larger than
     * 1024 bytes whose path contains ".jpg", ".png" or ".jpeg". The match is on a substring, not a
     * suffix.
     */
    private void scanImageFiles(File file) {

        File[] files = file.listFiles();

        // listFiles returns null when the path is not a readable directory, for example before the
        // folder is created.
        if (files != null) {
            for (int i = files.length - 1; i >= 0; i--) {
                File getImage;
                String path = files[i].toString();
                getImage = new File(path);


                Log.d("" + getImage.length(), "" + getImage.length());
                // Files of 1 KB or less are treated as broken and skipped.
                if (getImage.length() <= 1024) {
                    Log.e("Invalid Image", "Delete Image");
                } else {
                    if (getImage.toString().contains(".jpg") || getImage.toString().contains(".png") || getImage.toString().contains(".jpeg")) {
                        imagePaths.add(path);
                    }

                }
                System.out.println(path);
            }

            // Sorting and then reversing gives descending string order, so "img_2.jpg" comes
            // before "img_10.jpg" because '2' > '1'.
            Collections.sort(imagePaths);
            Collections.reverse(imagePaths);

        } else {
            System.out.println("Empty Folder");
        }

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_my_creation);

        final LinearLayout ad_frame = (LinearLayout) findViewById(R.id.native_ad_container);
        loadNativeAd(ad_frame);

        backButton = (ImageView) findViewById(R.id.iv_back);
        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        titleView = (TextView) findViewById(R.id.tv_title);
        titleView.setTypeface(AppConfig.getTypeface(this));

        noImageLayout = (LinearLayout) findViewById(R.id.noimage);
        createNewButton = (TextView) findViewById(R.id.txtcreatenew);

        createNewButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MyCreationActivity.this, ShayriActivity.class));
                finish();
            }
        });

        // Empties the shared static list, which still holds the previous scan if this activity was
        // shown before.
        imagePaths.clear();

        // The folder path is external storage root + "/" + app name + "/".
        scanImageFiles(new File(Environment.getExternalStorageDirectory().toString()
                + "/"
                + getString(R.string.app_name)
                + "/"));


        // The empty-state layout is shown only when the scan found no usable image.
        if (imagePaths.size() == 0) {
            noImageLayout.setVisibility(View.VISIBLE);
        } else {
            noImageLayout.setVisibility(View.GONE);
        }


        creationsList = (RecyclerView) findViewById(R.id.rv_mycreation);
        creationsList.setHasFixedSize(true);

        GridLayoutManager layoutManager = new GridLayoutManager(this, 2, GridLayoutManager.VERTICAL, false);
        creationsList.setLayoutManager(layoutManager);

        // The adapter receives the same static list that the scan filled, not a copy.
        creationsAdapter = new CreationsAdapter(this, imagePaths);
        creationsList.setAdapter(creationsAdapter);
    }

}
