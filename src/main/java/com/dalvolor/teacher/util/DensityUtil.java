/*
 * Converts dp values to whole pixels for the current screen density.
 */
package com.dalvolor.teacher.util;

import android.content.Context;

/**
 * 尺寸换算工具
 */
public class DensityUtil {

    /**
     * dp转px
     */
    public static int dip2px(Context context, float dpValue) {
        final float scale = context.getResources().getDisplayMetrics().density;
        // Adding 0.5 before the cast rounds to the nearest pixel, e.g. 3 dp at density 1.5 gives
        // 4.5 + 0.5, so 5 px.
        return (int) (dpValue * scale + 0.5f);
    }
}
