/*
 * Router page that shows a title and an HTML string. The base class injects both before initView
 * uses them.
 */
package com.quavafen.colorball.module.web;

import android.webkit.WebView;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.quavafen.colorball.R;
import com.quavafen.luckyremove.business.activity.BaseActivity;

import butterknife.BindView;

/**
 * 通用网页页面：显示标题和传入的 html
 */
@Route(path = "/web/CommonWebViewPage")
public class CommonWebViewActivity extends BaseActivity {

    /**
     * Filled from route extras by the ARouter inject in BaseActivity.onCreate; null when the
     * caller leaves it out.
     */
    @Autowired
    String title;

    @Autowired
    String html;

    @BindView(R.id.tv_title)
    TextView mTvTitle;

    @BindView(R.id.web_view)
    WebView mWebView;

    @Override
    protected boolean isNeedTranslateBar() {
        return false;
    }

    @Override
    protected int getContentViewId() {
        return R.layout.activity_common_webview;
    }

    @Override
    protected void initView() {
        mTvTitle.setText(title);
        // With a null base URL the page loads with about:blank as its base. The HTML can be one
        // built by WebContentUtil.getHtml, which frames a remote page.
        mWebView.loadDataWithBaseURL(null, html, "text/html", "utf-8", null);
    }
}
