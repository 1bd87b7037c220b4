/*
 * Holds the TextView that shows a countdown; subclasses decide how updateCountdown writes each
 * value passed to it into that view.
 */
package com.obraren.sceneadsdk.ad.view.countdown;

import android.widget.TextView;

/**
 * 倒计时视图的基类，持有显示时间的 TextView
 */
public abstract class BaseCountdownView {

    private TextView countdownTextView;

    public BaseCountdownView(TextView countdownTextView) {
        this.countdownTextView = countdownTextView;
    }

    public TextView getCountdownTextView() {
        return countdownTextView;
    }

    public abstract void updateCountdown(int countdownValue);
}
