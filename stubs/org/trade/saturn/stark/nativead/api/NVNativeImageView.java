package org.trade.saturn.stark.nativead.api;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * Stand-in for the ad SDK's image view, which would load the image URL: nothing is fetched here,
 * so it shows the default drawable.
 */
public class NVNativeImageView extends ImageView {
    public NVNativeImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImage(String url, int defaultResId) {
        setImageResource(defaultResId);
    }
}
