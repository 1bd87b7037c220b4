package com.kwad.sdk.export.i;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.kwad.sdk.AdScene;

/**
 * Stand-in for the KuaiShou ad SDK: a draw ad. Its view is a plain text view made once; it
 * reports the show when the view is attached to a window and the click when it is clicked.
 */
public class c {

    /**
     * 广告交互回调
     */
    public interface a {
        /**
         * 点击
         */
        void a();

        /**
         * 展示
         */
        void b();
    }

    private final AdScene scene;
    private a listener;
    private View view;

    public c(AdScene scene) {
        this.scene = scene;
    }

    public void a(a listener) {
        this.listener = listener;
    }

    /**
     * 广告视图，每次返回同一个
     */
    public View a(Activity activity) {
        if (view == null) {
            TextView textView = new TextView(activity);
            textView.setText("KuaiShou ad " + scene.getPosId());
            textView.setOnClickListener(v -> listener.a());
            textView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
                @Override
                public void onViewAttachedToWindow(View v) {
                    listener.b();
                }

                @Override
                public void onViewDetachedFromWindow(View v) {
                }
            });
            view = textView;
        }
        return view;
    }
}
