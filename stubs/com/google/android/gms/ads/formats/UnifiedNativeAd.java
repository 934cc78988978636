/* Stand-in for Google Mobile Ads, an ad service: a test ad network. */
package com.google.android.gms.ads.formats;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;

import com.google.android.gms.ads.VideoController;

import java.util.Collections;
import java.util.List;

/** A test native ad: test texts, one image, no icon, price, store, rating or video. */
public class UnifiedNativeAd {
    private final VideoController videoController = new VideoController();

    public VideoController getVideoController() {
        return videoController;
    }

    public List<Image> getImages() {
        // A new gray placeholder image is built on each call, where the Google Mobile Ads SDK
        // returns the images of the loaded ad.
        return Collections.singletonList(new Image(new ColorDrawable(Color.LTGRAY)));
    }

    public Image getIcon() {
        return null;
    }

    public String getHeadline() {
        return "Test Ad";
    }

    public String getBody() {
        return "This is a test native ad.";
    }

    public String getCallToAction() {
        return "Open";
    }

    public String getPrice() {
        return null;
    }

    public String getStore() {
        return null;
    }

    public Double getStarRating() {
        return null;
    }

    public String getAdvertiser() {
        return "Test advertiser";
    }

    public static class Image {
        private final Drawable drawable;

        Image(Drawable drawable) {
            this.drawable = drawable;
        }

        public Drawable getDrawable() {
            return drawable;
        }
    }

    public interface OnUnifiedNativeAdLoadedListener {
        void onUnifiedNativeAdLoaded(UnifiedNativeAd ad);
    }
}
