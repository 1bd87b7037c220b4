/*
 * ImageView that clips its drawing to a rounded rectangle over the whole view. The corner radius
 * is either the set pixel value or, with auto-circle on, half the shorter side; with neither set
 * it draws as a plain ImageView. The setters invalidate the view so the next draw uses the new
 * shape.
 */
package com.obraren.sceneadsdk.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

/**
 * 圆形或圆角图片：绘制时按圆形或圆角裁剪
 */
public class RoundImageView extends ImageView {

    /**
     * Reused on every draw instead of allocating a new path and rect each frame.
     */
    private final Path clipPath = new Path();
    private final RectF rect = new RectF();
    private boolean autoCircle;
    private int cornerRadius;

    public RoundImageView(Context context) {
        super(context);
    }

    public RoundImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 按短边裁成圆形
     */
    public void setAutoCircle(boolean autoCircle) {
        this.autoCircle = autoCircle;
        invalidate();
    }

    /**
     * 圆角半径（px）
     */
    public void setCusCorner(int cornerRadius) {
        this.cornerRadius = cornerRadius;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (!autoCircle && cornerRadius <= 0) {
            super.onDraw(canvas);
            return;
        }
        // autoCircle wins over cornerRadius; a 120 by 120 view gets radius 60, which makes a full
        // circle.
        float radius = autoCircle ? Math.min(getWidth(), getHeight()) / 2f : cornerRadius;
        rect.set(0, 0, getWidth(), getHeight());
        clipPath.reset();
        clipPath.addRoundRect(rect, radius, radius, Path.Direction.CW);
        // save and restore limit the clip to this image draw.
        canvas.save();
        canvas.clipPath(clipPath);
        super.onDraw(canvas);
        canvas.restore();
    }
}
