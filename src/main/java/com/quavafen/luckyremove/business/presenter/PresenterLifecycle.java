/*
 * Pause, resume and destroy hooks a page forwards to its presenter.
 */
package com.quavafen.luckyremove.business.presenter;

/**
 * 跟随页面生命周期的回调
 */
public interface PresenterLifecycle {

    void onPause();

    void onResume();

    void onDestroy();
}
