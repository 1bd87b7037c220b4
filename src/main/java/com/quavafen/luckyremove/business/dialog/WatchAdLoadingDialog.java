/*
 * Waiting dialog shown while a rewarded video loads. It shows a centered line of text and calls
 * the listener each time it is dismissed, whether by code or by the user.
 */
package com.quavafen.luckyremove.business.dialog;

import android.content.DialogInterface;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

/**
 * 激励视频加载时的等待弹窗，关闭时回调
 */
public class WatchAdLoadingDialog extends DialogFragment {

    /**
     * Must be non-null, since onDismiss calls it without a check.
     */
    private final OnCloseListener onCloseListener;

    public WatchAdLoadingDialog(OnCloseListener onCloseListener) {
        this.onCloseListener = onCloseListener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        TextView textView = new TextView(inflater.getContext());
        textView.setText("视频加载中，请稍候…");
        textView.setGravity(Gravity.CENTER);
        // setPadding takes pixels, so this is 60px on each side, not dp.
        textView.setPadding(60, 60, 60, 60);
        return textView;
    }

    @Override
    public void onDismiss(@NonNull DialogInterface dialog) {
        super.onDismiss(dialog);
        // Runs after the base class has finished its dismissal handling.
        onCloseListener.onClose();
    }

    public interface OnCloseListener {
        void onClose();
    }
}
