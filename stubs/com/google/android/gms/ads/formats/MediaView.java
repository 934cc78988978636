/* Stand-in for Google Mobile Ads (an ad service, not rebuilt): it answers like a test ad network,
 * on the main thread, through the listener the app gives. */
package com.google.android.gms.ads.formats;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class MediaView extends View {
    public MediaView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
