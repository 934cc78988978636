/* Stand-in for Google Mobile Ads, an ad service: a test ad network. */
package com.google.android.gms.ads;

/** An ad request, made by its builder c.a. */
public class c {
    public static class a {
        public c a() {
            return new c();
        }
    }
}
