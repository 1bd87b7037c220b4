/*
 * Converts dp values to pixels using the system display density.
 */
package com.obraren.sceneadsdk.utils.display;

import android.content.res.Resources;

/**
 * 尺寸换算
 */
public class PxUtils {

    public static int dip2px(float dpValue) {
        float scale = Resources.getSystem().getDisplayMetrics().density;
        // Adding 0.5 before truncation rounds to the nearest pixel: 10dp at density 2.75 gives
        // 27.5 + 0.5, so 28.
        return (int) (dpValue * scale + 0.5f);
    }
}
