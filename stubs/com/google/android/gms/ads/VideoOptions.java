/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): it answers like a test ad network,
 * on the main thread, through the listener the app gives. */
package com.google.android.gms.ads;

public class VideoOptions {
    public static class Builder {
        public VideoOptions build() {
            return new VideoOptions();
        }
    }
}
