package com.obraren.sceneadsdk.adtalkcore.listener;

/**
 * 关闭按钮监听
 */
public interface CloseListener {
    /**
     * 点击关闭
     */
    void onClosed();
}
