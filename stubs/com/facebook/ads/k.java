/* Stand-in for the Facebook Audience Network SDK, an ad service: a test ad network. */
package com.facebook.ads;

/** Interstitial listener: a(ad) loaded, a(ad, error) failed, b clicked, c impression, d shown, e closed. */
public interface k {
    void a(a ad);

    void a(a ad, c error);

    void b(a ad);

    void c(a ad);

    void d(a ad);

    void e(a ad);
}
