/*
 * Checks that CountdownView writes the seconds left into its TextView with an "s" suffix. The view
 * is hidden only once the value drops below zero.
 */
package com.obraren.sceneadsdk.ad.view.countdown;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.TextView;

import androidx.test.core.app.ApplicationProvider;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** "3s", then hidden on a negative value. */
@RunWith(RobolectricTestRunner.class)
public class CountdownViewTest {

    @Test
    public void showsSecondsAndHidesOnNegative() {
        TextView text = new TextView(ApplicationProvider.getApplicationContext());
        CountdownView countdown = new CountdownView(text);
        countdown.updateCountdown(3);
        assertEquals("3s", text.getText().toString());
        // Zero is the boundary value: it must keep the text visible, and only -1 sets it to GONE.
        countdown.updateCountdown(0);
        assertEquals(View.VISIBLE, text.getVisibility());
        countdown.updateCountdown(-1);
        assertEquals(View.GONE, text.getVisibility());
    }
}
