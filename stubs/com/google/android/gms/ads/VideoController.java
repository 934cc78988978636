/* Stand-in for Google Mobile Ads, an ad service: a test ad network. */
package com.google.android.gms.ads;

/** A test ad has no video. */
public class VideoController {
    public void setVideoLifecycleCallbacks(VideoLifecycleCallbacks callbacks) {
    }

    public boolean hasVideoContent() {
        return false;
    }

    public abstract static class VideoLifecycleCallbacks {
        public void onVideoEnd() {
        }
    }
}
