/*
 * Does the game page's background work. It logs the user into Sensors analytics with a
 * server-issued distinct id, fetches the ad limit type, polls for the activity channel, decides
 * whether the widget lottery dialog should show, and loads a bottom banner ad. Network calls go
 * through MainNetModel; onDestroy clears that field, so later entry points return early. Results
 * land in static state such as SplashAdUtils.adLimitType, ActivityChannelUtil and the static
 * dialog flag. Callers construct the presenter, start the fetch, poll and init methods, call
 * loadAd once the container exists, and finish with destroyAd and onDestroy.
 */
package com.quavafen.colorball.module.cocos;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import androidx.annotation.Nullable;

import com.android.volley.VolleyError;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.quavafen.colorball.module.appWidget.AppWidgetPresenter;
import com.quavafen.colorball.module.main.net.CommonNetModel;
import com.quavafen.colorball.module.main.net.MainNetModel;
import com.quavafen.luckyremove.business.channel.ActivityChannelUtil;
import com.quavafen.luckyremove.business.event.EnabledEvent;
import com.quavafen.luckyremove.business.track.DistinctIdStore;
import com.quavafen.luckyremove.business.track.EventTracker;
import com.quavafen.luckyremove.business.net.CommonServerError;
import com.quavafen.luckyremove.business.net.bean.NetworkResultHelper;
import com.quavafen.luckyremove.business.net.bean.SensorsDistinctId;
import com.quavafen.luckyremove.business.presenter.BasePresenter;
import com.quavafen.luckyremove.business.utils.SplashAdUtils;
import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.core.AppConfig;
import com.obraren.sceneadsdk.log.AdLogger;
import com.youbale.upgradeapp.check.UpgradeChecker;

import java.util.Timer;
import java.util.TimerTask;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONObject;

/**
 * 页面逻辑处理类
 */
public class MainGamePresenter extends BasePresenter<IMainGameView> {

    /**
     * Created only by startPolling and cleared by the task itself when polling ends, or by
     * onDestroy.
     */
    @Nullable private Timer pollTimer;//每5秒请求一次活动渠道
    /**
     * Incremented on the timer thread each tick; once it passes 10, polling stops and the count
     * resets to 0.
     */
    private int pollCount;//已轮询的次数，最多10次
    @Nullable private MainNetModel dataRequester;

    /**
     * Static, so a value set through an earlier presenter remains until the next check overwrites
     * it.
     */
    private static boolean shouldShowWidgetDialog;//挂件抽奖dialog是否出现的标志
    private final CommonNetModel otherRequester;
    private AppWidgetPresenter widgetPresenter;//挂件的抽奖dialog出现用的的处理器
    private AdWorker adWorker;
    /**
     * Set only by onDestroy and checked only by reportDuration.
     */
    private boolean stopped;

    private UpgradeChecker upgradeChecker;//版本升级dialog的检查更新器

    public MainGamePresenter(Context context, IMainGameView view) {
        super(context,view);
        dataRequester = new MainNetModel(context);
        otherRequester = new CommonNetModel(context);
    }

    /**
     * 登录神策
     */
    public void loginSensors() {
        if(dataRequester == null){
            return;
        }
        // A failed request is ignored and not retried, so Sensors login is skipped for this
        // launch.
        dataRequester.requestSensorsDistinctId(new NetworkResultHelper() {
            @Override
            public void onSuccess(@Nullable Object result) {
                applyDistinctId((SensorsDistinctId) result);
            }

            @Override
            public void onFail(CommonServerError error) {

            }

            public void applyDistinctId(@Nullable SensorsDistinctId result) {
                if(result != null){
                    // The presenter's context is read when the reply arrives, and onDestroy sets
                    // that context to null.
                    DistinctIdStore.save(MainGamePresenter.this.context, result.getDistinctId());
                    SensorsDataAPI.sharedInstance().login(result.getDistinctId());
                }
            }
        });
    }

    /**
     * 抓取通道
     */
    private void fetchActivityConfig() {
        // A channel is already stored, so there is nothing to fetch.
        if(!TextUtils.isEmpty(ActivityChannelUtil.getActivityChannel(context))){
            return;
        }
        if(dataRequester == null){
            return;
        }
        // Errors are ignored; the next polling tick asks again.
        dataRequester.requestActivityChannel(response -> applyActivityConfig(response), error -> ignoreConfigError(error));
    }

    /**
     * 保存活动渠道配置
     */
    private static void applyActivityConfig(JSONObject response) {
        // Missing fields become "" or false through optString and optBoolean, and those values are
        // still stored and broadcast. For example, {"data":{}} stores channel "" and posts
        // EnabledEvent(false). An empty channel also keeps the poller running, because it checks
        // for emptiness.
        if(response != null){
            JSONObject data = response.optJSONObject("data");
            if(data != null){
                String activityChannel = data.optString("activityChannel");
                boolean isNewVer = data.optBoolean("isNewVer");
                boolean pdd = data.optBoolean("pdd");
                ActivityChannelUtil.setActivityChannel(activityChannel);
                ActivityChannelUtil.setNewVersion(isNewVer);
                ActivityChannelUtil.setPddEnabled(pdd);
                AppConfig.setActivityChannel(activityChannel);
                EventTracker.updateChannel(activityChannel);
                EventBus.getDefault().post(new EnabledEvent(pdd));
            }
        }
    }

    /**
     * 请求限制配置
     */
    public void fetchLimitConfig() {
        if(dataRequester == null){
            return;
        }
        dataRequester.requestLimitConfig(response -> applyLimitConfig(response), error -> resetLimitConfig(error));
    }

    /**
     * 保存限制配置，无数据时置为0
     */
    private static void applyLimitConfig(JSONObject response) {
        // An absent or JSON-null data field gives 0. Otherwise optInt reads it, so {"data":2}
        // gives 2, and a value that is not numeric gives 0.
        if(response == null || response.isNull("data")){
            SplashAdUtils.adLimitType = 0;
        }else{
            try {
                SplashAdUtils.adLimitType = response.optInt("data");
            } catch (Exception e) {
                SplashAdUtils.adLimitType = 0;
            }
        }
    }

    /**
     * 请求失败时重置为0
     */
    private static void resetLimitConfig(VolleyError error) {
        SplashAdUtils.adLimitType = 0;
    }

    /**
     * 开启活动渠道的轮询任务
     */
    public void startPolling() {
        // Polling starts only when a channel is required and none is stored yet.
        if(ActivityChannelUtil.needActivityChannel() && TextUtils.isEmpty(ActivityChannelUtil.getActivityChannel(context))){
            // A running timer is kept, so repeated calls do not start a second poller.
            if(pollTimer != null){
                return;
            }

            pollTimer = new Timer();
            final TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    // With a first run at 0 ms and a 5000 ms period, ticks 1 to 10 fetch (from 0 s
                    // to 45 s), and tick 11 at 50 s stops the timer. Polling stops earlier once a
                    // channel is stored.
                    pollCount++;
                    if(ActivityChannelUtil.needActivityChannel() && TextUtils.isEmpty(ActivityChannelUtil.getActivityChannel(context)) && pollCount <= 10){
                        fetchActivityConfig();
                    }else{
                        pollCount = 0;
                        // Timer allows cancel from inside its own task. The field is cleared so a
                        // later startPolling can create a fresh timer.
                        pollTimer.cancel();
                        pollTimer = null;
                    }
                }
            };

            try{
                // schedule throws if the timer is already cancelled; in that case the exception is
                // only printed.
                pollTimer.schedule(task, 0, 5000L);//每隔5秒发送一次
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    }

    /**
     * 初始化挂件的弹窗应用
     */
    public void initWidgetDialog() {
        // The same AppWidgetPresenter is reused across calls. The queryNewUser callback runs the
        // pendant check, whose result sets the static flag that showWidgetDialog reads.
        if (widgetPresenter == null) {
            //创建挂件的抽奖dialog
            widgetPresenter = new AppWidgetPresenter(context);
        }
        //处理挂件抽奖
        widgetPresenter.queryNewUser(() -> showWidgetDialogIfNeeded());
    }

    /**
     * 处理挂件dialog的展示
     */
    private void showWidgetDialogIfNeeded() {
        //查询挂件功能是否开启
        widgetPresenter.queryPendantAb(enabled -> setDialogFlag(enabled));
    }

    /**
     * 置dialog的标志
     */
    private static void setDialogFlag(boolean enabled) {
        // Written from the async callback and read in showWidgetDialog during onPause.
        shouldShowWidgetDialog = enabled;
    }


    /**
     * 展示挂件抽奖dialog
     */
    public void showWidgetDialog() {
        // The flag stays false until the asynchronous pendant check reports enabled, so a pause
        // before then shows nothing.
        if (shouldShowWidgetDialog) {
            // Created here too in case initWidgetDialog was never called.
            if (widgetPresenter == null) {
                widgetPresenter = new AppWidgetPresenter(context);
            }
            widgetPresenter.showWidgetDialog();
            AdLogger.logDebug("AppWidgetPresenter", "showWidgetDialog()");
        }
    }


    public void reportDuration(int second) {
        // Returns early after onDestroy; otherwise both the reply and the error are discarded.
        if(dataRequester == null || stopped){
            return;
        }
        dataRequester.uploadDuration(second, response -> ignoreResponse(response), error -> ignoreUploadError(error));
    }

    private static void ignoreUploadError(VolleyError error) {

    }

    private static void ignoreResponse(JSONObject response) {

    }

    @Override
    public void onPause() {

    }

    @Override
    public void onResume() {

    }

    @Override
    public void onDestroy() {
        // Cancelling stops further ticks. Clearing dataRequester makes loginSensors,
        // fetchLimitConfig, fetchActivityConfig and reportDuration return early, and the view and
        // context are dropped.
        if (pollTimer != null) {
            pollTimer.cancel();
            pollTimer = null;
        }
        dataRequester = null;
        stopped = true;
        view = null;
        context = null;
    }

    private static void ignoreConfigError(VolleyError error) {

    }

    public void loadAd(Activity activity, ViewGroup adContainer) {

        AdLoadCallback adLoadCallback = new AdLoadCallback();
        // The callback holds the container, so the banner is rendered into the view passed in.
        adLoadCallback.setBannerContainer(adContainer);
        adWorker = new AdWorker(activity, "446", adLoadCallback, new AdListener() {

            @Override
            public void onAdFailed(String msg) {

            }

            @Override
            public void onAdShowFailed() {

            }

            @Override
            public void onAdLoaded() {
                // The banner is shown as soon as it loads; the other callbacks do nothing.
                adWorker.show();
            }

            @Override
            public void onAdShowed() {

            }

            @Override
            public void onAdClosed() {

            }

            @Override
            public void onAdClicked() {

            }

            @Override
            public void onVideoFinish() {

            }
        });
        // Loading starts only after adWorker is assigned, which the onAdLoaded callback relies on.
        adWorker.load();
    }

    public void destroyAd() {
        // adWorker is not cleared afterward, so a second call destroys the same worker again.
        if (adWorker != null) {
            adWorker.destroy();
        }
    }
}
