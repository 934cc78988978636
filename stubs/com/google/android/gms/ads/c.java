/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): it answers like a test ad network,
 * on the main thread, through the listener the app gives. */
package com.google.android.gms.ads;

/** An ad request, made by its builder c.a. */
public class c {
    public static class a {
        public c a() {
            return new c();
        }
    }
}
