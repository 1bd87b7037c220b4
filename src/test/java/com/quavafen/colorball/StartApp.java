package com.quavafen.colorball;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.obraren.sceneadsdk.net.BaseNetController;
import com.quavafen.luckyremove.business.channel.ActivityChannelUtil;
import com.quavafen.luckyremove.business.track.DistinctIdStore;
import com.quavafen.luckyremove.business.utils.SplashAdUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.umeng.analytics.MobclickAgent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.time.Duration;

import standin.server.StandInServer;

/**
 * The README's start command (not part of the default test run):
 * {@code mvn -B -o test -Dtest=StartApp [-Dstart.data=<folder>] [-Dstart.route=<ARouter path>]
 * [-Dstart.seconds=<n>] [-Dstart.debug=true]}.
 * Starts the stand-in server on its data folder (default stubs/server-data), points the app at it,
 * starts the app as the host does (StepGiftApplication, then the launcher activity or the route),
 * runs the main looper for a while, prints the page's views, pauses it, and prints the requests the
 * server got and the analytics events.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

    @Test
    public void start() throws Exception {
        StandInServer server = new StandInServer(new File(System.getProperty("start.data", "stubs/server-data")), 0).start();
        System.setProperty(BaseNetController.SERVER_PROPERTY, server.getAddress());
        Application app = RuntimeEnvironment.getApplication();
        if (Boolean.getBoolean("start.debug")) {
            app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        }
        String route = System.getProperty("start.route");
        Intent intent;
        if (route == null) {
            intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        } else {
            ARouter.getInstance().build(route).navigation();
            while ((intent = shadowOf(app).getNextStartedActivity()) == null) {
                run(100);
            }
        }
        System.out.println("[start] " + intent.getComponent().getClassName());
        ActivityController<? extends Activity> page = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup();
        run(Long.getLong("start.seconds", 6) * 1000);

        System.out.println("[page] " + page.get().getClass().getSimpleName());
        print(page.get().findViewById(android.R.id.content), "  ");
        System.out.println("[stored] ad limit type " + SplashAdUtils.adLimitType + ", activity channel "
                + ActivityChannelUtil.getActivityChannel(app) + ", distinct id " + DistinctIdStore.get(app));
        page.pause();
        run(200);
        System.out.println("[server] " + server.getRequests().size() + " requests");
        for (StandInServer.Request request : server.getRequests()) {
            System.out.println("  " + request);
        }
        System.out.println("[analytics] Umeng " + MobclickAgent.getCalls() + ", Sensors login id "
                + SensorsDataAPI.sharedInstance().getLoginId());
        for (Object event : SensorsDataAPI.sharedInstance().getTrackedEvents()) {
            System.out.println("  " + event);
        }
        page.stop().destroy();
        server.stop();
    }

    /** Runs the main looper for about the given time, letting the network threads answer. */
    private static void run(long millis) throws InterruptedException {
        for (long t = 0; t < millis; t += 100) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(100);
        }
    }

    private static void print(View view, String indent) {
        String id = view.getId() > 0 ? " #" + view.getResources().getResourceEntryName(view.getId()) : "";
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        String shown = view.getVisibility() == View.VISIBLE ? "" : " (hidden)";
        System.out.println(indent + view.getClass().getSimpleName() + id + text + shown
                + " " + view.getWidth() + "x" + view.getHeight());
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
