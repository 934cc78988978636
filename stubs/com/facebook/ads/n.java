/* Stand-in for the Facebook Audience Network SDK, an ad service: a test ad network. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;

import java.util.List;

/** Native ad: a(listener), i() loads, m/n/o/p/q its texts, k() whether it has a call to action. */
public class n implements a {
    private final String placementId;
    private p listener;

    public n(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(p listener) {
        this.listener = listener;
    }

    public void i() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (TextUtils.isEmpty(placementId)) {
                    listener.a(n.this, new c(1001, "No fill"));
                } else {
                    listener.a(n.this);
                }
            }
        });
    }

    public String m() {
        return "Test Ad";
    }

    public String n() {
        return "This is a test native ad.";
    }

    public String o() {
        return "Install Now";
    }

    public String p() {
        return "Test social context";
    }

    public String q() {
        return "Sponsored";
    }

    public boolean k() {
        return true;
    }

    /** Registers the ad's views; a test ad takes no clicks. */
    public void a(View adView, MediaView mediaView, AdIconView iconView, List<View> clickableViews) {
    }
}
