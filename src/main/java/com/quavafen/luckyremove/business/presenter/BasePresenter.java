/*
 * Base for presenters, holding a context and a view interface; subclasses supply the lifecycle
 * methods.
 */
package com.quavafen.luckyremove.business.presenter;

import android.content.Context;

/**
 * 页面逻辑类的基类，持有上下文和页面
 */
public abstract class BasePresenter<V> implements PresenterLifecycle {

    protected Context context;

    protected V view;

    public BasePresenter(Context context, V view) {
        this.context = context;
        this.view = view;
    }
}
