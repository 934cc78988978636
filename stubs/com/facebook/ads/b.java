/* Stand-in for the Facebook Audience Network SDK (an ad service, not rebuilt): it answers like a
 * test ad network, on the main thread, through the listener the app gives. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The ad-choices label of a native ad. */
public class b extends TextView {
    public b(Context context, n nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
