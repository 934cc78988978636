/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): it answers like a test ad network,
 * on the main thread, through the listener the app gives. */
package com.google.android.gms.ads;

/** The listener of an AdLoader. */
public abstract class AdListener extends a {
    public void onAdFailedToLoad(int errorCode) {
    }
}
