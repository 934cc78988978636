/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): it answers like a
 * test ad network, on the main thread, through the listener the app gives. */
package com.facebook.ads;

/** An ad, as the listeners receive it. */
public interface a {
}
