/*
 * Landing page for a clicked Vloveplay ad. open reports the click and starts the page with the
 * ad's title and click_url as extras. onCreate shows the title, makes the back button finish the
 * page, and loads the url in a WebView.
 */
package com.obraren.sceneadsdk.vloveplaycore.activities;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.obraren.sceneadsdk.vloveplaycore.R;
import com.obraren.sceneadsdk.vloveplaycore.beans.VLovePlayerAdResponse;
import com.obraren.sceneadsdk.vloveplaycore.listener.VideoAdListener;

/**
 * 落地页：在 WebView 中打开广告的 click_url
 */
public class VLoveWebViewActivity extends AppCompatActivity {

    private static final String KEY_TITLE = "title";
    private static final String KEY_URL = "url";

    /**
     * 广告被点击：通知监听，打开落地页
     */
    public static void open(Context context, VLovePlayerAdResponse.AdInfo adInfo, VideoAdListener listener) {
        // onAdClick receives the ad's open type and fires before the page starts.
        listener.onAdClick(adInfo.getOpen_type());
        context.startActivity(new Intent(context, VLoveWebViewActivity.class)
                .putExtra(KEY_TITLE, adInfo.getTitle())
                .putExtra(KEY_URL, adInfo.getClick_url()));
    }

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.vloveplay_ad_web_view);
        ((TextView) findViewById(R.id.title)).setText(getIntent().getStringExtra(KEY_TITLE));
        // Back only finishes this page; no listener event is sent.
        findViewById(R.id.back).setOnClickListener(view -> finish());
        WebView webView = findViewById(R.id.webView);
        webView.getSettings().setJavaScriptEnabled(true);
        // A plain WebViewClient keeps followed links inside this WebView instead of handing them
        // to another app.
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(getIntent().getStringExtra(KEY_URL));
    }
}
