/* Stand-in for the Facebook Audience Network SDK, an ad service: a test ad network. */
package com.facebook.ads;

import android.content.Context;
import android.widget.TextView;

/** The ad-choices label of a native ad. */
public class AdChoicesView extends TextView {
    public AdChoicesView(Context context, NativeAd nativeAd, boolean expandable) {
        super(context);
        setText("AdChoices");
    }
}
