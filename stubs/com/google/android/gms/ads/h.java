/* Stand-in for Google Mobile Ads, an ad service: a test ad network. */
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

/** Interstitial ad: a(unit id), a(listener), a(request) loads, a() is loaded, b() shows. */
public class h {
    private String adUnitId;
    private a listener;
    private boolean loaded;

    public h(Context context) {
    }

    public void a(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    public void a(c request) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !TextUtils.isEmpty(adUnitId);
                if (!loaded) {
                    listener.a(3);
                }
            }
        });
    }

    public boolean a() {
        return loaded;
    }

    /** A test interstitial is closed as soon as it is shown. */
    public void b() {
        if (loaded) {
            loaded = false;
            listener.c();
        }
    }
}
