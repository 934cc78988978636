/* Stand-in for Google Mobile Ads, an ad service: a test ad network. */
package com.google.android.gms.ads;

/** Ad listener: onAdFailedToLoad and onAdClosed are called here; the others are no-ops. */
public abstract class AdListener {
    public void onAdClicked() {
    }

    public void onAdFailedToLoad(int errorCode) {
    }

    public void onAdLeftApplication() {
    }

    public void onAdClosed() {
    }

    public void onAdOpened() {
    }

    public void onAdLoaded() {
    }

    public void onAdImpression() {
    }
}
