/*
 * Hub screen shown after the splash. It opens with a "Loading Ads.." dialog that closes after at
 * most five seconds. It starts a Facebook interstitial that shows itself the moment it loads, and
 * it preloads an AdMob interstitial for later navigation. onClick sends taps to new screens, which
 * are followed by the AdMob ad, or to outside intents for sharing, rating, more apps and the
 * privacy policy. Back opens ExitActivity with request code 3, and a RESULT_OK from it closes this
 * screen with RESULT_OK as well. A network-change receiver is registered in onResume and
 * unregistered in onPause, so the two calls always come in pairs.
 */
package silent.militaryflashlight.com.SplashExit.activities;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.FileProvider;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.ads.Ad;
import com.facebook.ads.AdChoicesView;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.InterstitialAdListener;
import com.facebook.ads.MediaView;
import com.facebook.ads.NativeAd;
import com.facebook.ads.NativeAdListener;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import silent.militaryflashlight.com.HomeActivity;
import silent.militaryflashlight.com.R;
import silent.militaryflashlight.com.SplashExit.Receiver.NetworkChangeReceiver;

import unnamed.AppConfig;
import unnamed.AppLinkLoader;

public class SecondSplashActivity extends AppCompatActivity implements View.OnClickListener {
    private AppConfig config;
    private TextView appNameView;
    private InterstitialAd adMobInterstitial;
    private NetworkChangeReceiver networkReceiver;
    private TextView accountNameView;
    private com.facebook.ads.InterstitialAd fbInterstitial;
    private AppLinkLoader helper;
    private SharedPreferences prefs;
    private NativeAd nativeAd;
    /**
     * Shared by the five-second timer in onCreate and both Facebook interstitial callbacks;
     * whichever runs first dismisses it.
     */
    private ProgressDialog loadingDialog;

    /**
     * Holds the content URI of the last shared image; a new value replaces it on each share.
     */
    private Uri shareImageUri;

    /**
     * The Facebook ad is not kept for later: it is shown as soon as onAdLoaded fires.
     * loadingDialog must already exist when this runs, because both callbacks dismiss it, which is
     * why onCreate creates the dialog first.
     */
    private void loadFacebookInterstitial() {
        this.fbInterstitial = new com.facebook.ads.InterstitialAd(this, SecondSplashActivity.this.getString(R.string.fb_interstitial));
        this.fbInterstitial.setAdListener(new InterstitialAdListener() {

            @Override
            public void onAdLoaded(Ad ad) {
                // Guards show() so it is only called on an ad that actually finished loading.
                if (SecondSplashActivity.this.fbInterstitial == null || !SecondSplashActivity.this.fbInterstitial.isAdLoaded())
                    return;

                // The dialog is dismissed before show() so it does not stay on screen under or
                // over the ad.
                SecondSplashActivity.this.loadingDialog.dismiss();

                SecondSplashActivity.this.fbInterstitial.show();
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());

                // On a load failure the dialog closes after two seconds instead of waiting for the
                // five-second cap in onCreate.
                new Handler().postDelayed(new Runnable() {           // if ad not loaded
                    @Override
                    public void run() {
                        loadingDialog.dismiss();
                    }
                }, 2000);

            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }

            @Override
            public void onInterstitialDisplayed(Ad ad) {
            }

            @Override
            public void onInterstitialDismissed(Ad ad) {
            }
        });
        this.fbInterstitial.loadAd();
    }

    /**
     * Opens AppConfig.moreAppsUrl in whatever app handles a view intent. A null or empty URL, or
     * any exception such as no matching app, ends in the same connection toast.
     */
    private void openWebsite() {
        try {
            if (AppConfig.moreAppsUrl != null && !AppConfig.moreAppsUrl.equals("")) {
                Uri webpage = Uri.parse(AppConfig.moreAppsUrl);
                Intent myIntent = new Intent(Intent.ACTION_VIEW, webpage);
                startActivity(myIntent);
                return;
            }
            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        } catch (Exception e) {
            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }


    /**
     * Decodes the banner resource and writes it as image.png in the external cache, replacing any
     * earlier copy. It then offers it through a chooser, with a Play Store link built from the
     * package name as text.
     */
    private void shareImage() {

        Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.mipmap.banner);
        File file = new File(getExternalCacheDir() + "/" + "image.png");
        try {
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
            fileOutputStream.flush();
            fileOutputStream.close();
        } catch (Exception e) {
            // With no external cache or a failed write there is nothing to share.
            return;
        }

        //share
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("image/*");
        intent.putExtra(Intent.EXTRA_TEXT, "https://play.google.com/store/apps/details?id=" + getPackageName());

        // From API 23 the file is exposed through FileProvider. The authority packageName +
        // ".provider" must match a provider declared for this app, or getUriForFile throws; older
        // versions get a plain file URI.
        if (Build.VERSION.SDK_INT >= 23)
            shareImageUri = FileProvider.getUriForFile(this, getPackageName() + ".provider", file);
        else
            shareImageUri = Uri.fromFile(file);

        intent.putExtra(Intent.EXTRA_STREAM, shareImageUri);
        startActivity(Intent.createChooser(intent, "Share Image using"));


    }


    /**
     * When the ad loads, the layout is inflated and swapped in as the container's only child, then
     * filled from the ad's fields. On error only a log line is written and the container stays as
     * it was.
     */
    public void loadNativeAd(final Context context, final LinearLayout container) {

        nativeAd = new NativeAd(context, getString(R.string.fb_native));
        nativeAd.setAdListener(new NativeAdListener() {          // FB Native Ad Loading
            @Override
            public void onAdLoaded(Ad ad) {

                container.setVisibility(View.VISIBLE);
                LinearLayout add = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.ad_unit_fb_second_splash, container, false);
                if (container != null)
                    container.removeAllViews();

                container.addView(add);

                AdIconView nativeIcon = add.findViewById(R.id.native_ad_icon);
                TextView nativeTittle = add.findViewById(R.id.native_ad_title);
                TextView nativeSponsoredTxt = add.findViewById(R.id.sponsored_label);
                MediaView nativeMedia = add.findViewById(R.id.native_ad_media);
                TextView nativeSocialTxt = add.findViewById(R.id.native_ad_social_context);
                TextView nativeBodyTxt = add.findViewById(R.id.native_ad_body);
                Button nativeCall = add.findViewById(R.id.native_ad_call_to_action);

                nativeTittle.setText(nativeAd.getAdvertiserName());
                nativeSocialTxt.setText(nativeAd.getAdSocialContext());
                nativeBodyTxt.setText(nativeAd.getAdBodyText());
                // INVISIBLE rather than GONE keeps the button's space so the layout does not shift
                // when an ad has no call to action.
                nativeCall.setVisibility(nativeAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                nativeCall.setText(nativeAd.getAdCallToAction());
                nativeSponsoredTxt.setText(nativeAd.getSponsoredTranslation());

                LinearLayout adChoices = add.findViewById(R.id.ad_choices_container);
                AdChoicesView adOption = new AdChoicesView(context, nativeAd, true);
                adChoices.addView(adOption);

                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(nativeTittle);
                clickableViews.add(nativeCall);

                // Only the title and call-to-action button are registered as clickable; the media
                // view and icon are handed over for the SDK to fill.
                nativeAd.registerViewForInteraction(add, nativeMedia, nativeIcon, Arrays.asList(new View[]{nativeTittle, nativeCall}));


            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.i("hr", "onError:n " + adError.getErrorCode() + " " + adError.getErrorMessage());
            }

            @Override
            public void onAdClicked(Ad ad) {

            }

            @Override
            public void onLoggingImpression(Ad ad) {


            }

            @Override
            public void onMediaDownloaded(Ad ad) {

            }
        });
        nativeAd.loadAd();


    }

    /**
     * Loads into native_ad_container only when AppConfig reports a network, so offline devices
     * skip the request entirely.
     */
    public void showNativeAdIfOnline() {
        if (AppConfig.isNetworkAvailable(this)) {
            loadNativeAd(this, (LinearLayout) findViewById(R.id.native_ad_container));
        }
    }


    /**
     * Creates the AdMob interstitial and its listener but fetches nothing; requestAdMobAd must
     * follow. The listener reloads after each close, because an interstitial can be shown only
     * once.
     */
    public void loadAdMobInterstitial() {

        adMobInterstitial = new InterstitialAd(this);
        adMobInterstitial.setAdUnitId(getResources().getString(R.string.admob_inter));
        adMobInterstitial.setAdListener(new AdListener() {

            @Override
            public void onAdClicked() {
                super.onAdClicked();
            }

            @Override
            public void onAdFailedToLoad(int errorCode) {
                super.onAdFailedToLoad(errorCode);
            }

            @Override
            public void onAdLeftApplication() {
                super.onAdLeftApplication();
            }

            @Override
            public void onAdClosed() {
                super.onAdClosed();
                // A fresh request here means the next start or creation tap can show another ad.
                requestAdMobAd();
            }

            @Override
            public void onAdOpened() {
                super.onAdOpened();
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
            }

            @Override
            public void onAdImpression() {
                super.onAdImpression();
            }
        });
    }

    /**
     * Does nothing if loadAdMobInterstitial has not run yet.
     */
    public void requestAdMobAd() {
        if (this.adMobInterstitial != null) {
            this.adMobInterstitial.loadAd(new AdRequest.Builder().build());
        }

    }

    /**
     * If the ad is still loading or failed, navigation goes ahead without an ad.
     */
    public void showAdMobInterstitial() {
        if (adMobInterstitial != null && adMobInterstitial.isLoaded()) {
            adMobInterstitial.show();
        }
    }

    /**
     * Uses the market scheme; ActivityNotFoundException is thrown when no store app is installed,
     * and is shown as the connection toast.
     */
    public void rateApp() {
        Uri uri = Uri.parse("market://details?id=" + getPackageName());
        Intent goToMarket = new Intent(Intent.ACTION_VIEW, uri);
        try {
            startActivity(goToMarket);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "Please Check Internet Connenction", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 3, from onBackPressed, with RESULT_OK closes this screen; a cancelled
        // ExitActivity leaves the user here.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 3:
                    setResult(RESULT_OK);
                    finish();
                    break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        // Back does not finish directly; ExitActivity decides, and onActivityResult acts on its
        // answer.
        startActivityForResult(new Intent(this, ExitActivity.class), 3);
    }

    /**
     * Only start and creation set an intent. Share and rate break with intent still null, so no
     * interstitial follows them; more and privacy return early for the same effect.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onClick(View v) {
        Intent intent = null;
        switch (v.getId()) {
            case R.id.iv_start:
                intent = new Intent(this, HomeActivity.class);
                break;
            case R.id.iv_creation:
                intent = new Intent(this, MyCreationActivity.class);
                break;
            case R.id.iv_share:
                shareImage();
                break;
            case R.id.iv_rate:
                rateApp();
                break;
            case R.id.iv_more:
                if (AppConfig.isNetworkAvailable(this)) {
                    openWebsite();
                } else
                    Toast.makeText(SecondSplashActivity.this, "Please Check Internet Connenction", Toast.LENGTH_SHORT).show();
                return;
            case R.id.iv_privacy:
                // WebActivity loads AppConfig.privacyPolicyUrl, so the null check here keeps it
                // from opening blank.
                if (AppConfig.isNetworkAvailable(this) && AppConfig.privacyPolicyUrl != null) {
                    startActivity(new Intent(this, WebActivity.class));
                } else {
                    Toast.makeText(getApplicationContext(), "Please Check Internet Connection", Toast.LENGTH_SHORT).show();
                }


                return;
        }
        if (intent != null) {
            startActivity(intent);
            // The interstitial is shown after startActivity, so it appears over the newly opened
            // screen.
            showAdMobInterstitial();
        }
    }

    @Override
    protected void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_second_splash);
        this.prefs = getSharedPreferences("silent.militaryflashlight.com", MODE_PRIVATE);
        this.helper = new AppLinkLoader();
        this.config = AppConfig.getInstance(this);
        // The dialog must be created before loadFacebookInterstitial, whose callbacks dismiss it.
        loadingDialog = new ProgressDialog(this, R.style.FbAdDialogStyle);
        loadingDialog.setMessage("Loading Ads..");
        loadingDialog.show();
        // Caps the dialog at five seconds if neither Facebook callback closes it sooner.
        new Handler().postDelayed(new Runnable() {           // if ad not loaded
            @Override
            public void run() {
                loadingDialog.dismiss();
            }
        }, 5000);


        loadFacebookInterstitial();
        loadAdMobInterstitial();
        // Must come after loadAdMobInterstitial, or adMobInterstitial is still null and the
        // request is skipped.
        requestAdMobAd();

        this.appNameView = (TextView) findViewById(R.id.txt_app_name);
        this.appNameView.setTypeface(AppConfig.getTypeface(this));
        this.accountNameView = (TextView) findViewById(R.id.txt_acc_name);
        this.accountNameView.setTypeface(AppConfig.getTypeface(this));
    }


    @Override
    protected void onPause() {
        super.onPause();
        unregisterReceiver(networkReceiver);

    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new receiver is built on each resume to pair with the unregister in onPause.
        networkReceiver = new NetworkChangeReceiver(this);
        registerReceiver(networkReceiver, new IntentFilter("android.net.conn.CONNECTIVITY_CHANGE"));
    }


}
