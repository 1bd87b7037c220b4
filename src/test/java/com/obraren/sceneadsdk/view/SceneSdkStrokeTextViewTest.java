/*
 * Checks that SceneSdkStrokeTextView draws an outline behind white text. count builds the view
 * from an attribute set, draws it at 300x150, and counts the pixels that exactly match the stroke
 * color and pure white. Both the stroke_color and stroke_width attributes from XML and the default
 * outline must cover more than 500 pixels.
 */
package com.obraren.sceneadsdk.view;

import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

import androidx.test.core.app.ApplicationProvider;

import com.obraren.sceneadsdk.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.AttributeSetBuilder;
import org.robolectric.annotation.GraphicsMode;

/** White text with the outline drawn behind it, from XML attributes or the defaults. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class SceneSdkStrokeTextViewTest {

    /**
     * Draws "HW" at 100px and returns how many pixels exactly match color. Anti-aliased edge
     * pixels match neither count.
     */
    private static int count(AttributeSet attrs, int color) {
        SceneSdkStrokeTextView view = new SceneSdkStrokeTextView(ApplicationProvider.getApplicationContext(), attrs);
        view.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(150, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 300, 150);
        Bitmap out = Bitmap.createBitmap(300, 150, Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(out));
        int strokes = 0;
        int fills = 0;
        for (int x = 0; x < 300; x++) {
            for (int y = 0; y < 150; y++) {
                strokes += out.getPixel(x, y) == color ? 1 : 0;
                fills += out.getPixel(x, y) == Color.WHITE ? 1 : 0;
            }
        }
        // the fill is drawn over the inner half of a stroke wider than the letters' lines
        assertTrue(fills > 50);
        return strokes;
    }

    /**
     * Holds the text attributes shared by both cases; each case appends its own stroke attributes,
     * or none.
     */
    private static AttributeSetBuilder text() {
        return Robolectric.buildAttributeSet()
                .addAttribute(android.R.attr.text, "HW")
                .addAttribute(android.R.attr.textSize, "100px")
                .addAttribute(android.R.attr.textColor, "#FFFFFFFF");
    }

    @Test
    public void outlineFromXmlOrDefaults() {
        AttributeSet fromXml = text()
                .addAttribute(R.attr.stroke_color, "#FF0000FF")
                .addAttribute(R.attr.stroke_width, "20px")
                .build();
        assertTrue(count(fromXml, Color.BLUE) > 500);
        // Without stroke attributes, the outline must use the default color #B96400.
        assertTrue(count(text().build(), Color.parseColor("#B96400")) > 500);
    }
}
