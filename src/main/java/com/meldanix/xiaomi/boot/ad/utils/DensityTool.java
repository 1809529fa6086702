/*
 * Static helpers that read the context's current display metrics on every call and return whole
 * pixels.
 */
package com.meldanix.xiaomi.boot.ad.utils;

import android.content.Context;

/**
 * Screen sizes are in px, from the context's display metrics.
 */
public class DensityTool {
    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * Rounds to the nearest px: 10 dp at density 2.625 is 26.25, so 26.
     */
    public static int dp2px(Context context, float dp) {
        return Math.round(dp * context.getResources().getDisplayMetrics().density);
    }
}
