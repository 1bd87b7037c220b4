/*
 * Writes the remaining count as seconds text, for example "3s", and hides the text view once the
 * count falls below zero.
 */
package com.obraren.sceneadsdk.ad.view.countdown;

import android.widget.TextView;

import com.obraren.sceneadsdk.util.ViewUtils;

/**
 * 倒计时的默认实现
 * 时间文字默认呈现样式为 “ 3s ”
 *
 */
public class CountdownView extends BaseCountdownView {

    public CountdownView(TextView countdownTextView) {
        super(countdownTextView);
    }

    @Override
    public void updateCountdown(int countdownValue) {
        TextView countdownTextView = getCountdownTextView();
        if (countdownTextView != null) {
            countdownTextView.setText(String.format("%ds", countdownValue));
        }
        // The text is set before this check, so -1 becomes "-1s" and then the view is hidden,
        // while 0 is still shown as "0s".
        if (countdownValue < 0) {
            // 时间文字隐藏
            ViewUtils.hide(countdownTextView);
        }
    }
}
