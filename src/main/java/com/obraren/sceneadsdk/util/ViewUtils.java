/*
 * Small view helpers that detach a view from its parent and hide a view that may be null.
 */
package com.obraren.sceneadsdk.util;

import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;

/**
 * 视图工具
 */
public class ViewUtils {

    /**
     * 从父视图中移除
     */
    public static void removeParent(View view) {
        ViewParent parent = view.getParent();
        // Only a ViewGroup parent can remove children; a detached view is left as it is.
        if (parent instanceof ViewGroup) {
            ((ViewGroup) parent).removeView(view);
        }
    }

    public static void hide(View view) {
        if (view != null) {
            view.setVisibility(View.GONE);
        }
    }
}
