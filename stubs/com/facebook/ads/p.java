/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): it answers like a
 * test ad network, on the main thread, through the listener the app gives. */
package com.facebook.ads;

/** Native ad listener: a(ad) loaded, a(ad, error) failed, b clicked, c impression, d media loaded. */
public interface p {
    void a(a ad);

    void a(a ad, c error);

    void b(a ad);

    void c(a ad);

    void d(a ad);
}
