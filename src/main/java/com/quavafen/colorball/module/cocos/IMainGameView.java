/*
 * Callbacks a game page implements to show error or empty states and to end refresh or load-more
 * indicators.
 */
package com.quavafen.colorball.module.cocos;

/**
 * 游戏主页面
 */
public interface IMainGameView {

    void showError();

    void showEmpty();

    void finishLoadMore();

    void finishRefresh();
}
