package org.cocos2dx.javascript;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.FrameLayout;

/**
 * Stand-in for the Cocos engine's game activity (AppActivity on Cocos2dxActivity): no engine runs;
 * the engine frame is a plain FrameLayout set as the content view, filled with one dark colour
 * where the game scene would draw.
 */
public class AppActivity extends Activity {

    private static AppActivity sContext;

    /** The engine frame; subclasses add their views on top of the game. */
    protected FrameLayout mFrameLayout;

    public static Context getContext() {
        return sContext;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mFrameLayout = new FrameLayout(this);
        mFrameLayout.setBackgroundColor(Color.rgb(0x1e, 0x23, 0x3c));
        setContentView(mFrameLayout);
    }
}
