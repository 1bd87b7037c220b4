/*
 * Draws outlined text by keeping a second TextView whose paint traces only glyph outlines, in a
 * stroke color and width read from this view's styled attributes. That twin follows this view
 * through measure, layout and draw, and its text is refreshed from this view's text whenever the
 * two differ. onDraw paints the outline first and the normal text over it.
 */
package com.obraren.sceneadsdk.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.TextPaint;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;

import com.obraren.sceneadsdk.R;
import com.obraren.sceneadsdk.utils.display.PxUtils;

public class SceneSdkStrokeTextView extends AppCompatTextView {
    /**
     * 描边TextView
     */
    private TextView borderText = null;

    public SceneSdkStrokeTextView(Context context) {
        this(context, null);
    }

    public SceneSdkStrokeTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SceneSdkStrokeTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        //描边的TextView
        borderText = new TextView(context, attrs, defStyle);

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SceneSdkStrokeTextView);
        int strokeColor = typedArray.getColor(R.styleable.SceneSdkStrokeTextView_stroke_color, Color.parseColor("#B96400"));
        // The width is in pixels. When stroke_width is absent, the default is 4dp converted by
        // PxUtils.
        int strokeWidth = typedArray.getDimensionPixelSize(R.styleable.SceneSdkStrokeTextView_stroke_width, PxUtils.dip2px(4f));
        typedArray.recycle();

        //设置描边宽度
        TextPaint borderPaint = borderText.getPaint();
        borderPaint.setStrokeWidth(strokeWidth);
        // STROKE makes the paint trace glyph edges only, using the width set just above, instead
        // of filling them.
        borderPaint.setStyle(Paint.Style.STROKE);

        //设置文字颜色
        borderText.setTextColor(strokeColor);

        //设置Gravity
        borderText.setGravity(getGravity());
    }

    @Override
    public void setLayoutParams(ViewGroup.LayoutParams params) {
        super.setLayoutParams(params);
        // Mirrors the layout params so that the twin is sized under the same rules as this view.
        borderText.setLayoutParams(params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        CharSequence borderTextString = borderText.getText();
        // The twin's text is only synced here. A text change on this view reaches the outline on
        // the next measure pass.
        if (borderTextString == null || !borderTextString.equals(getText())) {
            borderText.setText(getText());
            // postInvalidate queues a redraw so that the new outline shows even if the size does
            // not change.
            this.postInvalidate();
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Measured with the same specs as this view, so both end up the same size.
        borderText.measure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        borderText.layout(left, top, right, bottom);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The order matters. The outline goes down first and super.onDraw fills the text on top,
        // which leaves only the stroke's outer half visible around the letters. Reversing the two
        // calls would cover the fill.
        borderText.draw(canvas);
        super.onDraw(canvas);
    }
}
