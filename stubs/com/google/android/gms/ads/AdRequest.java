/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): it answers like a test ad network,
 * on the main thread, through the listener the app gives. */
package com.google.android.gms.ads;

public class AdRequest extends c {
    public static class Builder {
        public AdRequest build() {
            return new AdRequest();
        }
    }
}
