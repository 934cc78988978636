/* Stand-in for Google Mobile Ads, an ad service: a test ad network. */
package com.google.android.gms.ads;

/** The listener of an AdLoader. */
public abstract class AdListener extends a {
    public void onAdFailedToLoad(int errorCode) {
    }
}
