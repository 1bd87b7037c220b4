/*
 * Drives a home-screen widget that rotates among three panels (withdraw progress, sign-in streak
 * and today's mission), all drawn into one RemoteViews layout. A single instance, made on first
 * use, holds a WidgetViewData that starts with default values and is refreshed by three presenter
 * queries. The withdraw reply calls updateData, which stores the data and calls
 * notifyWidgetUpdate, and onUpdateViews draws the panel chosen by the static currentViewType. A
 * Handler runnable advances that type and redraws, waiting 5 seconds after each of the first two
 * steps and 10 minutes after a refetch. Enabling the widget marks it added and starts the cycle,
 * and disabling clears the mark and drops the pending step.
 */
package com.quavafen.colorball.module.appWidget;

import android.app.PendingIntent;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.RemoteViews;

import com.quavafen.colorball.R;
import com.quavafen.colorball.module.appWidget.customSdk.WidgetPrefs;
import com.obraren.sceneadsdk.log.AdLogger;
import com.obraren.sceneadsdk.widget.BaseAppWidget;
import com.obraren.sceneadsdk.widget.IAppWidget;

import java.util.Locale;

public class FunballWidgetProvider extends BaseAppWidget {

    /**
     * Panel ids 0, 1 and 2 in display order; refreshRunnable advances by incrementing, so the
     * order of these constants sets the rotation.
     */
    private static final int VIEW_TYPE_WITHDRAW = 0;
    private static final int VIEW_TYPE_SIGN_IN = VIEW_TYPE_WITHDRAW + 1;
    private static final int VIEW_TYPE_MISSION = VIEW_TYPE_SIGN_IN + 1;
    /**
     * Static, so it is shared across instances; onWidgetEnabled resets it to the withdraw panel.
     */
    private static int currentViewType = VIEW_TYPE_WITHDRAW;

    private AppWidgetPresenter presenter;
    private WidgetViewData viewData;
    private Context context;

    public static IAppWidget getInstance(Context context) {
        return ensureInstance(context);
    }

    private static FunballWidgetProvider instance;

    /**
     * Created on the first call and returned unchanged by every later call.
     */
    private static BaseAppWidget ensureInstance(Context context) {
        if (instance == null) {
            instance = new FunballWidgetProvider(context);
        }
        return instance;
    }

    public FunballWidgetProvider(Context context) {
        // Keeps the application context for this long-lived object, while the presenter receives
        // the context as passed in.
        this.context = context.getApplicationContext();
        presenter = new AppWidgetPresenter(context);
        // The fetch and rotation start here only when the added flag is set; otherwise they wait
        // for onWidgetEnabled.
        if (presenter.isSdkReady()) {
            bindPresenterCallbacks();
            initHandler();
            handler.post(refreshRunnable);
        }
    }

    @Override
    protected void onUpdateViews(RemoteViews remoteViews) {
        // A redraw before any data arrives uses the defaults, for example ball 128 and 30.00元
        // short.
        if (viewData == null) viewData = createDefaultViewData();
        updateViewByType(remoteViews);

        PendingIntent pendingIntent = getClickPendingIntent(context);
        remoteViews.setOnClickPendingIntent(R.id.iv_widget_btn, pendingIntent);
    }

    @Override
    public void updateData(Object data) {
        // The cast expects a WidgetViewData, and every call in this class passes viewData.
        viewData = (WidgetViewData) data;
        notifyWidgetUpdate(context);
    }

    /**
     * maxProgress is set here, but the drawing code uses a literal 30 for the withdraw bar and 7
     * for sign-in.
     */
    private WidgetViewData createDefaultViewData() {
        WidgetViewData bean = new WidgetViewData();
        bean.setSignDayCount(0);
        bean.setTaskBall(128);
        bean.setMissionProgress(0);
        bean.setMissionMultiple(0);
        bean.setShortOfMoney(30);
        bean.setMaxProgress(30);
        return bean;
    }

    private void updateViewByType(RemoteViews remoteViews) {
        AdLogger.d("AppWidgetPresenter", "switchViewByType()");
        switch (currentViewType) {
            case VIEW_TYPE_SIGN_IN:
                showSignInView(remoteViews);
                break;
            case VIEW_TYPE_MISSION:
                showMissionView(remoteViews);
                break;
            case VIEW_TYPE_WITHDRAW:
                showWithdrawView(remoteViews);
                break;
            default:
                break;
        }
        updateButton(remoteViews);
    }

    private void bindPresenterCallbacks() {
        // The three queries share viewData, and only the withdraw reply calls updateData. Mission
        // and sign-in values that arrive after it show up at the next redraw.
        if (viewData == null) viewData = createDefaultViewData();

        presenter.queryWidgetData(
                this::applyMissionData
        );

        presenter.querySignDay(
                this::applySignInData
        );

        presenter.queryEarnAgain(
                this::applyWithdrawData
        );
    }

    private void applyMissionData(WidgetData bean) {
        viewData.setTaskBall(bean.getTaskBall());
        viewData.setMissionProgress(bean.getAlreadyCompleteNum());
        viewData.setMissionMultiple(bean.getNeedCompleteNum());
    }

    private void applySignInData(WidgetData bean) {
        viewData.setSignDayCount(bean.getSignDay());
    }

    private void applyWithdrawData(WidgetData bean) {
        viewData.setShortOfMoney(bean.getEarnAgain());
        AdLogger.d("AppWidgetPresenter", "bean.getShortOfWithdrawMoney()" + bean.getEarnAgain());
        updateData(viewData);
    }

    private void showMissionView(RemoteViews remoteViews) {
        // Each show method stores its own type, so drawing a panel also sets currentViewType to
        // it.
        currentViewType = VIEW_TYPE_MISSION;

        remoteViews.setViewVisibility(R.id.ll_widget_tv_group_continuous_sign_in, View.GONE);
        remoteViews.setViewVisibility(R.id.iv_widget_red_packet, View.GONE);
        remoteViews.setViewVisibility(R.id.ll_widget_tv_group_withdraw, View.GONE);

        remoteViews.setViewVisibility(R.id.ll_widget_tv_group_today_mission, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.tv_progressbar_multiple_txt, View.VISIBLE);

        remoteViews.setImageViewResource(R.id.iv_widget_color_ball, getBallImageRes());
        remoteViews.setTextViewText(R.id.tv_widget_mission_multiple, "x " + viewData.getMissionMultiple());

        final int missionProgress = viewData.getMissionProgress();
        final int missionMultiple = viewData.getMissionMultiple();

        remoteViews.setTextViewText(R.id.tv_progressbar_multiple_txt, missionProgress + "/" + missionMultiple);
        // The bar's max is the needed count and its progress the done count: 2 of 5 shows "2/5"
        // with the bar 40% full.
        remoteViews.setProgressBar(R.id.pb_widget_progress, missionMultiple, missionProgress, false);

        updateButton(remoteViews);
    }

    private void showSignInView(RemoteViews remoteViews) {
        currentViewType = VIEW_TYPE_SIGN_IN;

        remoteViews.setViewVisibility(R.id.ll_widget_tv_group_today_mission, View.GONE);
        remoteViews.setViewVisibility(R.id.ll_widget_tv_group_withdraw, View.GONE);

        remoteViews.setViewVisibility(R.id.tv_progressbar_multiple_txt, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.ll_widget_tv_group_continuous_sign_in, View.VISIBLE);
        remoteViews.setViewVisibility(R.id.iv_widget_red_packet, View.VISIBLE);

        remoteViews.setTextViewText(R.id.tv_widget_sign_in_times, viewData.getSignDayCount() + "天");
        final int signDay = viewData.getSignDayCount();
        remoteViews.setTextViewText(R.id.tv_progressbar_multiple_txt, signDay + "/7");
        // Fixed 7-day scale: signDay 3 shows "3/7" with the bar three sevenths full.
        remoteViews.setProgressBar(R.id.pb_widget_progress, 7, signDay, false);

        updateButton(remoteViews);
    }

    private void showWithdrawView(RemoteViews remoteViews) {
        currentViewType = VIEW_TYPE_WITHDRAW;

        remoteViews.setViewVisibility(R.id.ll_widget_tv_group_continuous_sign_in, View.GONE);
        remoteViews.setViewVisibility(R.id.iv_widget_red_packet, View.GONE);
        remoteViews.setViewVisibility(R.id.ll_widget_tv_group_today_mission, View.GONE);
        remoteViews.setViewVisibility(R.id.tv_progressbar_multiple_txt, View.GONE);

        remoteViews.setViewVisibility(R.id.ll_widget_tv_group_withdraw, View.VISIBLE);
        remoteViews.setTextViewText(R.id.tv_widget_short_of_money, String.format(Locale.CHINA, "%.2f元", viewData.getShortOfMoney()));
        // The bar is out of a fixed 30 and filled by 30 minus the amount truncated to int: 12.5
        // shows "12.50元" and progress 18.
        remoteViews.setProgressBar(R.id.pb_widget_progress, 30, 30 - (int) viewData.getShortOfMoney(), false);

        updateButton(remoteViews);
    }

    /**
     * Sets both caption lines and the button image for the current panel; the withdraw captions
     * are fixed text, not server data.
     */
    private void updateButton(RemoteViews remoteViews) {
        switch (currentViewType) {
            case VIEW_TYPE_MISSION:
                remoteViews.setTextViewText(R.id.tv_widget_second_yellow_txt, "现金任务");
                remoteViews.setTextViewText(R.id.tv_widget_second_white_txt, "奖励");
                remoteViews.setImageViewResource(R.id.iv_widget_btn, R.drawable.bg_widget_go_to_mission_btn);
                break;
            case VIEW_TYPE_SIGN_IN:
                remoteViews.setTextViewText(R.id.tv_widget_second_yellow_txt, "连续7天");
                remoteViews.setTextViewText(R.id.tv_widget_second_white_txt, "有奖");
                remoteViews.setImageViewResource(R.id.iv_widget_btn, R.drawable.bg_widget_go_to_sign_btn);
                break;
            case VIEW_TYPE_WITHDRAW:
                remoteViews.setTextViewText(R.id.tv_widget_second_yellow_txt, "2077人");
                remoteViews.setTextViewText(R.id.tv_widget_second_white_txt, "已提现");
                remoteViews.setImageViewResource(R.id.iv_widget_btn, R.drawable.bg_widget_go_to_earn_btn);
                break;
            default:
                break;
        }
    }

    private int getBallImageRes() {
        AdLogger.d("AppWidgetPresenter", "mWidgetData.getTaskBall() =>" + viewData.getTaskBall());
        // Only the powers of two from 32 to 8192 map to an icon, and any other value, including 0,
        // returns 0.
        switch (viewData.getTaskBall()) {
            case 32:
                return R.drawable.icon_color_ball_32;
            case 64:
                return R.drawable.icon_color_ball_64;
            case 128:
                return R.drawable.icon_color_ball_128;
            case 256:
                return R.drawable.icon_color_ball_256;
            case 512:
                return R.drawable.icon_color_ball_512;
            case 1024:
                return R.drawable.icon_color_ball_1024;
            case 2048:
                return R.drawable.icon_color_ball_2048;
            case 4096:
                return R.drawable.icon_color_ball_4096;
            case 8192:
                return R.drawable.icon_color_ball_8192;
            default:
                return 0;
        }
    }

    private Handler handler;

    private void initHandler() {
        // Bound to the looper of the thread that runs this, so the runnable and its delays run on
        // that thread.
        handler = new Handler();
        if (handler.getLooper() == null) {
            Looper.prepare();
        }
    }

    @Override
    public void onWidgetDisabled(Context context, int appWidgetId) {
        super.onWidgetDisabled(context, appWidgetId);
        // With the flag cleared, a later constructor will not start the rotation until the widget
        // is enabled again.
        WidgetPrefs.getInstance(context).clearAddSuccess();
        if (handler == null) initHandler();
        // Only the pending step is removed; a request already sent can still reach
        // applyWithdrawData and call updateData.
        handler.removeCallbacks(refreshRunnable);
        AdLogger.d("AppWidgetPresenter", "widget disabled");
    }

    @Override
    public void onWidgetEnabled(Context context, int appWidgetId) {
        super.onWidgetEnabled(context, appWidgetId);
        WidgetPrefs.getInstance(context).markAddSuccess();

        AdLogger.d("AppWidgetPresenter", "mCurrentViewType =>" + currentViewType);

        // Reset so that the runnable's first run moves to the sign-in panel.
        currentViewType = VIEW_TYPE_WITHDRAW;

        if (handler == null) initHandler();
        // 首次加载
        bindPresenterCallbacks();
        // 启动轮播
        handler.post(refreshRunnable);
        AdLogger.d("AppWidgetPresenter", "widget enabled");
    }


    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            // Removing itself first keeps a single step pending even when it is posted twice, for
            // example by the constructor and by onWidgetEnabled.
            handler.removeCallbacks(this);
            // Cycle: withdraw to sign-in and wait 5 s, sign-in to mission and wait 5 s, then
            // mission back to withdraw with a refetch and a wait of 600,000 ms. The withdraw panel
            // therefore stays up for 10 minutes and the other two for 5 seconds each.
            if (currentViewType == VIEW_TYPE_WITHDRAW) {
                currentViewType++;
                updateData(viewData);
                handler.postDelayed(refreshRunnable, 5000);
            } else if (currentViewType == VIEW_TYPE_SIGN_IN) {
                currentViewType++;
                updateData(viewData);
                handler.postDelayed(refreshRunnable, 5 * 1000);
            } else if (currentViewType == VIEW_TYPE_MISSION) {
                currentViewType = VIEW_TYPE_WITHDRAW;

                // Refetch once per full cycle; the withdraw reply later redraws with the new
                // numbers.
                bindPresenterCallbacks();

                updateData(viewData);
                handler.postDelayed(refreshRunnable, 10 * 60 * 1000);
            }
        }
    };

    @Override
    protected int getLayoutId() {
        return R.layout.layout_funball_widget;
    }

    /**
     * Display state shared by the fetch callbacks and the drawing code; fields stay 0 until
     * createDefaultViewData or a reply fills them.
     */
    private static class WidgetViewData {
        private int signDayCount;
        private int maxProgress;
        private float shortOfMoney;
        private int taskBall;
        private int missionMultiple;
        private int missionProgress;

        public int getSignDayCount() {
            return signDayCount;
        }

        public void setSignDayCount(int signDayCount) {
            this.signDayCount = signDayCount;
        }

        public int getMaxProgress() {
            return maxProgress;
        }

        public void setMaxProgress(int maxProgress) {
            this.maxProgress = maxProgress;
        }

        public float getShortOfMoney() {
            return shortOfMoney;
        }

        public void setShortOfMoney(float shortOfMoney) {
            this.shortOfMoney = shortOfMoney;
        }

        public int getTaskBall() {
            return taskBall;
        }

        public void setTaskBall(int taskBall) {
            this.taskBall = taskBall;
        }

        public int getMissionMultiple() {
            return missionMultiple;
        }

        public void setMissionMultiple(int missionMultiple) {
            this.missionMultiple = missionMultiple;
        }

        public int getMissionProgress() {
            return missionProgress;
        }

        public void setMissionProgress(int missionProgress) {
            this.missionProgress = missionProgress;
        }
    }
}
