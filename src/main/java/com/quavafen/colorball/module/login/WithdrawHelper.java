/*
 * Opens the ball withdraw detail page, either directly or after a reward ad. startWithdrawWithAd
 * loads the ad, shows it once loaded and opens the detail page when it closes. A load failure
 * retries once, and a second failure opens the page without an ad. On each of these paths the
 * caller's ResultCallback receives STATUS_DETAIL_OPENED.
 */
package com.quavafen.colorball.module.login;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.core.AdWorker;

public class WithdrawHelper {

    /**
     * The only status this class reports itself; callers pass STATUS_NO_LOGIN to
     * CocosEventBusHelper on their own.
     */
    public static final int STATUS_DETAIL_OPENED = 1;
    public static final int STATUS_TWO = 2;
    public static final int STATUS_NO_LOGIN = 3;
    public static boolean adLoading;
    /**
     * Static, so every ad flow shares one flag; onAdFailed reads it to allow a single reload.
     */
    public static boolean adRetried;


    /**
     * 打开提现详情页
     */
    public static void openWithdrawDetail(Context context, int ballCount, final ResultCallback callback) {
        // Opens the ball withdraw detail page, with ballCount as the only extra, then reports
        // STATUS_DETAIL_OPENED to the callback.
        ARouter.getInstance().build("/withdraw/detail/ball")
                .withInt("ballCount", ballCount)
                .navigation();
        // Called as soon as navigation() returns, not when the detail page closes.
        callback.onResult(STATUS_DETAIL_OPENED);
    }


    /**
     * 启动提现流程：先播放广告，再进入提现
     */
    public static void startWithdrawWithAd(Activity activity, final Context applicationContext, final int ballCount, final ResultCallback callback) {
        loadRewardAd(activity, applicationContext, ballCount, callback);
    }

    public static void loadRewardAd(Activity activity, Context applicationContext, final int ballCount, final ResultCallback callback) {
        adRetried = false;
        AdWorker adWorker = new AdWorker(activity, "1000");
        adWorker.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                // The ad is shown as soon as it loads; the detail page waits for onAdClosed.
                adWorker.show();
            }

            @Override
            public void onAdClosed() {
                // The worker is destroyed before navigating, and the callback then fires from
                // openWithdrawDetail.
                adWorker.destroy();
                openWithdrawDetail(applicationContext, ballCount, callback);
            }

            @Override
            public void onAdShowed() {
                super.onAdShowed();
                Log.i("TAG", "onAdShowed: 1000 显示失败");
            }

            @Override
            public void onAdFailed(String reason) {
                //失败自动重试一次
                if (!adRetried) {
                    // adRetried is reset at each start of the flow, so every call gets its retry.
                    adWorker.load();
                    adRetried = true;
                } else {
                    // After the second failure the user still reaches the detail page, only
                    // without an ad.
                    adWorker.destroy();
                    openWithdrawDetail(applicationContext, ballCount, callback);
                }
            }
        });
        // The first load; the listener above drives every later step.
        adWorker.load();
    }


    public interface ResultCallback {
        void onResult(int status);
    }

}
