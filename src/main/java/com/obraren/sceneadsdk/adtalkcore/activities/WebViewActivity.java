/*
 * In-app browser for an ad landing page. The URL comes from the KEY_URL intent extra; without it,
 * the activity finishes at once. The WebView is set up with JavaScript, DOM storage and no
 * caching. Links with an http prefix load inside the same view, and any other scheme is handed to
 * the system as a browsable VIEW intent. Page titles replace the header text, and back steps
 * through the WebView history before closing the activity.
 */
package com.obraren.sceneadsdk.adtalkcore.activities;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.obraren.sceneadsdk.adtalkcore.R;

public class WebViewActivity extends AppCompatActivity {

    public static final String KEY_URL = "url";

    private WebView mWebView;
    private TextView mTitleTv;
    private String mUrl;

    public static final String KEY_DOWNLOAD_NAME = "download_name";
    public static final String KEY_S_DOWNLOAD = "start_download";
    public static final String KEY_E_DOWNLOAD = "end_download";
    public static final String KEY_S_INSTALL = "start_install";
    public static final String KEY_E_INSTALL = "end_install";
    public static final String KEY_E_APP_OPEN = "open_after_install";
    public static final String KEY_E_CLICK_ID = "click_id";
    public static final String KEY_E_APPEND_PARAMS = "append_params";
    public static final String KEY_E_REPORT_TYPE = "report_type";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.adtalk_ad_web_view);

        mUrl = getIntent().getStringExtra(KEY_URL);

        // Only null is checked, so an empty string still goes on to loadUrl. On null, the return
        // stops before any view is looked up.
        if (mUrl == null) {
            finish();
            return;
        }

        mTitleTv = findViewById(R.id.title);
        mWebView = findViewById(R.id.webView);
        View backView = findViewById(R.id.back);
        // The header back button goes through onBackPressed so it walks history first. The click
        // is then reported to Sensors Data auto-tracking.
        backView.setOnClickListener(view -> {
            onBackPressed();

            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        // Settings and clients must be installed before loadUrl so the first page already uses
        // them.
        initWebView();
        mWebView.loadUrl(mUrl);
    }

    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView() {
        WebSettings webSettings = mWebView.getSettings();

        webSettings.setJavaScriptEnabled(true);

        webSettings.setDefaultZoom(WebSettings.ZoomDensity.MEDIUM);
        webSettings.setDefaultTextEncodingName("UTF-8");
        // 设置webView允许获取内容
        webSettings.setAllowContentAccess(true);
        // 关闭webview中缓存
        webSettings.setAppCacheEnabled(false);
        webSettings.setBuiltInZoomControls(false);
        webSettings.setUseWideViewPort(true);
        webSettings.setLoadWithOverviewMode(true);
        // 不使用缓存
        webSettings.setCacheMode(WebSettings.LOAD_NO_CACHE);
        webSettings.setJavaScriptCanOpenWindowsAutomatically(true);
        //设置自动加载图片
        webSettings.setLoadsImagesAutomatically(true);
        //设置可以访问文件
        webSettings.setAllowFileAccess(true);
        // File access is allowed, but pages loaded from file URLs may not read other files or
        // cross-origin content.
        webSettings.setAllowFileAccessFromFileURLs(false);
        webSettings.setAllowUniversalAccessFromFileURLs(false);
        //设置支持DomStorage
        webSettings.setDomStorageEnabled(true);

        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                if (url.startsWith("http") || url.startsWith("https")) {    // app内跳转
                    view.loadUrl(url);
                } else { //app之间的跳转
                    Intent intent = new Intent();
                    intent.setAction("android.intent.action.VIEW");
                    intent.addCategory(Intent.CATEGORY_BROWSABLE);
                    Uri uri = Uri.parse(url);
                    intent.setData(uri);
                    // With component and selector cleared, the intent resolves only by action,
                    // category and data.
                    intent.setComponent(null);
                    intent.setSelector(null);
                    try {
                        startActivity(intent);
                    } catch (ActivityNotFoundException e) {
                        e.printStackTrace();
                    }
                }
                return true;
            }
        });

        mWebView.setWebChromeClient(new WebChromeClient() {

            @Override
            public void onReceivedTitle(WebView view, String title) {
                super.onReceivedTitle(view, title);

                // Null or empty titles leave the previous header text in place.
                if (!TextUtils.isEmpty(title)) {
                    mTitleTv.setText(title);
                }
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Each back press pops one history entry. The activity closes only once the WebView has no
        // history left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else
            super.onBackPressed();
    }
}
