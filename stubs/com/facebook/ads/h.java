/* Stand-in for the Facebook Audience Network SDK, an ad service: a test ad network. */
package com.facebook.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Interstitial ad: a(listener), a() loads, b() tells whether it is loaded, c() shows it. */
public class h implements a {
    private final String placementId;
    private k listener;
    private boolean loaded;

    public h(Context context, String placementId) {
        this.placementId = placementId;
    }

    public void a(k listener) {
        this.listener = listener;
    }

    public void a() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(placementId);
                if (loaded) {
                    listener.a(h.this);
                } else {
                    listener.a(h.this, new c(1001, "No fill"));
                }
            }
        });
    }

    public boolean b() {
        return loaded;
    }

    /** A test interstitial is closed as soon as it is shown. */
    public boolean c() {
        if (!loaded) {
            return false;
        }
        loaded = false;
        listener.d(this);
        listener.e(this);
        return true;
    }
}
