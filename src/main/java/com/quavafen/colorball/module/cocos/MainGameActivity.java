/*
 * Hosts the Cocos game screen, reached through the ARouter path "/main/MainGamePage", and hands
 * non-UI work to a MainGamePresenter. onCreate starts the presenter's Sensors login, limit-config
 * fetch, channel polling and widget-dialog check. It then initializes the game and adds a bottom
 * banner ad container to the inherited mFrameLayout, plus a server-switch label in debug mode.
 * onResume and onPause time each visible stretch and report it as a game_quit event, and each
 * pause also asks the presenter to show the widget dialog. onDestroy releases the ad and the
 * presenter.
 */
package com.quavafen.colorball.module.cocos;

import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.init.GameInitializer;
import com.quavafen.luckyremove.business.debug.DebugUtils;
import com.umeng.analytics.MobclickAgent;
import com.obraren.sceneadsdk.statistics.StatisticsManager;

import org.cocos2dx.javascript.AppActivity;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 容器类
 */
@Route(path = "/main/MainGamePage")
public class MainGameActivity extends AppActivity implements IMainGameView {

    private FrameLayout gameContainer;

    private MainGamePresenter presenter;

    /**
     * Static, so it is shared by all instances; onPause measures from the most recent onResume of
     * any of them.
     */
    private static long lastResumeMillis;//最近一次恢复显示的时间

    private boolean destroyed = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 先注入ARouter
        ARouter.getInstance().inject(this);

        // Zero for both animation resources turns off the transition animation.
        overridePendingTransition(0,0);

        // The presenter must exist before addGameContainer runs, because the banner is loaded
        // through it.
        presenter = new MainGamePresenter(this,this);
        presenter.loginSensors();
        presenter.fetchLimitConfig();
        presenter.startPolling();
        presenter.initWidgetDialog();

        GameInitializer.init(this);
        addGameContainer();//添加底部广告容器
        addEnvSwitchLabel();
    }

    private void addEnvSwitchLabel() {
        if(!DebugUtils.isDebugMode()){
            return;
        }
        if(mFrameLayout != null){
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.bottomMargin = getResources().getDimensionPixelOffset(R.dimen.cpt_67dp);
            params.gravity = Gravity.BOTTOM | Gravity.RIGHT;
            TextView label = new TextView(this);
            label.setBackgroundColor(Color.GRAY);
            label.setTextColor(Color.parseColor("#FFFFFF"));
            label.setTextSize(TypedValue.COMPLEX_UNIT_SP,14);
            // The label text reflects DebugUtils.isTestServer() only at creation time.
            label.setText(DebugUtils.isTestServer() ? "(测试服 点击切换) " : "(正式服 点击切换) ");
            mFrameLayout.addView(label,params);
            // Tapping routes to "/main/SettingPage".
            label.setOnClickListener(view -> ARouter.getInstance().build("/main/SettingPage").navigation());
        }
    }

    /**
     * 添加底部的广告容器并加载广告
     */
    private void addGameContainer() {
        if(mFrameLayout!=null){

            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            params.gravity = Gravity.BOTTOM;
            gameContainer = new FrameLayout(this);
            // Colour 0 is fully transparent, so only the ad itself is visible.
            gameContainer.setBackgroundColor(0);
            mFrameLayout.addView(gameContainer,params);

            if(presenter != null){
                // Without a presenter the container is added but stays empty.
                presenter.loadAd(this,gameContainer);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The ad is destroyed before presenter.onDestroy clears the presenter's context, and the
        // reference is dropped afterward.
        if(presenter!=null){
            presenter.destroyAd();//释放广告资源
            presenter.onDestroy();
            presenter = null;
        }
        destroyed = true;
    }

    @Override
    public void showError() {

    }

    @Override
    public void showEmpty() {

    }

    @Override
    public void finishLoadMore() {

    }

    @Override
    public void finishRefresh() {

    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);//友盟统计
        lastResumeMillis = System.currentTimeMillis();//记录恢复显示的时间
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);//友盟统计
        // Elapsed time is truncated to whole seconds; for example, 12,900 ms since onResume gives
        // 12.
        int pastSeconds = (int) ((System.currentTimeMillis() - lastResumeMillis) / 1000);
        reportQuitDuration(pastSeconds);//上传离开时长
        // No null check is done here; this relies on onPause running before onDestroy clears
        // presenter. The dialog appears only if the asynchronous pendant check has already set the
        // presenter's flag.
        presenter.showWidgetDialog();//展示挂件抽奖弹窗
    }

    /**
     * 统计离开游戏画面的时间
     */
    public void reportQuitDuration(long second){
        JSONObject params = new JSONObject();
        try {
            params.put("app_duration",second);//时长单位 s
            if(DebugUtils.isDebugMode()){
                Log.e("AppQuitUtils",params.toString());
            }
            // The duration goes to the statistics SDK as game_quit, separately from
            // MainGamePresenter.reportDuration, which this activity does not call.
            StatisticsManager.getInstance(getContext()).trackEvent("game_quit",params);//上传离开游戏画面的事件
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
