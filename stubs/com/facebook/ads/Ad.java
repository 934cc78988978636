/* Stand-in for the Facebook Audience Network SDK, an ad service: a test ad network. */
package com.facebook.ads;

/** An ad, as the listeners receive it. */
public interface Ad {
}
