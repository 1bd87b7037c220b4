/*
 * Copies plain text to the system clipboard with no label, replacing whatever was there.
 */
package com.quavafen.luckyremove.base.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

/**
 * 系统剪贴板
 */
public class ClipboardUtil {

    public static void copyText(Context context, String text) {
        ClipboardManager clipboardManager = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        clipboardManager.setPrimaryClip(ClipData.newPlainText(null, text));
    }
}
