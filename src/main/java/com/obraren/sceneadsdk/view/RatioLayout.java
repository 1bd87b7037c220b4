/*
 * Frame layout whose height follows its width. When ratio is positive, measurement forces the
 * height to width times ratio; otherwise it measures like a normal FrameLayout.
 */
package com.obraren.sceneadsdk.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

/**
 * 按比例定高的 FrameLayout：高 = 宽 × ratio
 */
public class RatioLayout extends FrameLayout {

    private float ratio;

    public RatioLayout(Context context) {
        super(context);
    }

    public RatioLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setRatio(float ratio) {
        this.ratio = ratio;
        // requestLayout makes the new ratio take effect in the next measure pass.
        requestLayout();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        if (ratio > 0) {
            // Truncates: width 1080 with ratio 0.5625 gives 607.5, so 607.
            int height = (int) (View.MeasureSpec.getSize(widthMeasureSpec) * ratio);
            heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY);
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
}
