/*
 * Tests the main game page and MainGamePresenter against StandInServerRule answers. setUp writes
 * answers for the distinct id, activity channel, ad limit type and ad position 446, clears the
 * stored channel and limit type, and registers the test on EventBus to capture EnabledEvent. The
 * first test starts the page debuggable, waits for the stored config, and checks the frame layout,
 * the game_quit duration against wall-clock bounds and the label's route to SettingActivity. The
 * others cover the channel polling timer and the limit type fallback to 0.
 */
package com.quavafen.colorball.module.cocos;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.runUntil;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.quavafen.colorball.R;
import com.quavafen.colorball.module.main.SettingActivity;
import com.quavafen.luckyremove.business.channel.ActivityChannelUtil;
import com.quavafen.luckyremove.business.event.EnabledEvent;
import com.quavafen.luckyremove.business.track.DistinctIdStore;
import com.quavafen.luckyremove.business.utils.SplashAdUtils;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import standin.server.StandInServerRule;

/** The main game page from the app's start, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class MainGameActivityTest {

    private static final String CHANNEL = "scenead_activity_service/api/channel/activityChannel";
    private static final String LIMIT = "scenead_activity_service/api/config/adLimitType";

    @Rule
    public StandInServerRule server = new StandInServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private EnabledEvent enabledEvent;

    @Before
    public void setUp() throws Exception {
        server.write("scenead_activity_service/api/sensors/distinctId", "{\"data\": {\"distinctId\": \"d-7\"}}");
        server.write(CHANNEL, "{\"data\": {\"activityChannel\": \"act-7\", \"isNewVer\": true, \"pdd\": true}}");
        server.write(LIMIT, "{\"data\": 2}");
        server.write("scenead_core_service/api/ad/position/446",
                "{\"data\": {\"positionId\": \"446\", \"adConfig\": [{\"adSource\": \"Vloveplay\", \"adType\": 1, \"adId\": \"4461\"}]}}");
        // Static values left by an earlier test in the same sandbox are cleared, so the waits
        // below see this test's answers.
        ActivityChannelUtil.setActivityChannel(null);
        SplashAdUtils.adLimitType = 0;
        // Registering needs at least one @Subscribe method; onEnabled stores the last EnabledEvent
        // posted.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEnabled(EnabledEvent event) {
        enabledEvent = event;
    }

    @Test
    public void gamePageStoresServerConfigShowsBannerAndReportsQuit() throws Exception {
        // The debuggable flag must be set before the page is built, because the label's click to
        // the setting page is tested later.
        app.getApplicationInfo().flags |= ApplicationInfo.FLAG_DEBUGGABLE;
        // t0..t1 brackets setup and t2..t3 brackets pause. For example, setup at 0.3 s, waiting
        // 1.8 s and pause at 0.1 s gives bounds of 1800/1000 = 1 and 2200/1000 = 2, so
        // app_duration must be 1 or 2.
        long t0 = System.currentTimeMillis();
        ActivityController<MainGameActivity> page = Robolectric.buildActivity(MainGameActivity.class).setup();
        long t1 = System.currentTimeMillis();
        // All three server-driven results must arrive before the asserts, since each comes from a
        // separate request.
        runUntil(() -> enabledEvent != null && SplashAdUtils.adLimitType == 2 && !DistinctIdStore.get(app).isEmpty());

        assertEquals("d-7", DistinctIdStore.get(app));
        assertEquals("d-7", SensorsDataAPI.sharedInstance().getLoginId());
        assertEquals("act-7", ActivityChannelUtil.getActivityChannel(app));
        assertTrue(enabledEvent.isEnabled());
        assertTrue(server.paths().contains("/scenead_core_service/api/ad/position/446"));
        // the engine frame holds the bottom banner container and the server label
        ViewGroup frame = (ViewGroup) ((ViewGroup) page.get().findViewById(android.R.id.content)).getChildAt(0);
        // Child 0 of the engine frame is the banner container, anchored at the bottom.
        assertEquals(Gravity.BOTTOM, ((FrameLayout.LayoutParams) frame.getChildAt(0).getLayoutParams()).gravity);
        TextView label = (TextView) frame.getChildAt(1);
        assertEquals("(正式服 点击切换) ", label.getText().toString());

        long t2 = System.currentTimeMillis();
        page.pause();
        long t3 = System.currentTimeMillis();
        List<JSONObject> events = SensorsDataAPI.sharedInstance().getTrackedEvents();
        // The pause tracks game_quit last, so it is the final event in the list.
        JSONObject quit = events.get(events.size() - 1);
        assertEquals("game_quit", quit.getString("event"));
        int seconds = quit.getJSONObject("properties").getInt("app_duration");
        assertTrue(seconds >= (t2 - t1) / 1000 && seconds <= (t3 - t0) / 1000);
        assertEquals("act-7", quit.getJSONObject("properties").getString("activity_channel"));
        // The page is destroyed first, and the label kept from it still starts the setting page
        // when clicked.
        page.stop().destroy();

        // debug mode: the label opens the setting page, whose switch moves the app to the test server
        label.performClick();
        // A one-element array lets the lambda store the intent it polled.
        Intent[] started = new Intent[1];
        runUntil(() -> (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        assertEquals(SettingActivity.class.getName(), started[0].getComponent().getClassName());
        // Clicking the switch changes the server setting, which a new game page reads when it
        // builds its label.
        Robolectric.buildActivity(SettingActivity.class, started[0]).setup().get().findViewById(R.id.switch_test_server).performClick();
        MainGameActivity next = Robolectric.buildActivity(MainGameActivity.class).setup().get();
        ViewGroup nextFrame = (ViewGroup) ((ViewGroup) next.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("(测试服 点击切换) ", ((TextView) nextFrame.getChildAt(1)).getText().toString());
    }

    @Test
    public void pollingStopsOnceTheChannelIsStored() throws Exception {
        // The second constructor argument is null here, since only the presenter's network and
        // timer behaviour is tested.
        MainGamePresenter presenter = new MainGamePresenter(app, null);
        presenter.startPolling();
        runUntil(() -> "act-7".equals(ActivityChannelUtil.getActivityChannel(app)));
        // pollTimer is read by reflection; it is null once polling has ended.
        Field timer = MainGamePresenter.class.getDeclaredField("pollTimer");
        timer.setAccessible(true);
        // the tick after the channel arrived (5 s later) ends the polling
        runUntil(() -> timer.get(presenter) == null);
        // Exactly one channel request shows the tick that ended polling did not ask again.
        assertEquals(1, server.paths().stream().filter(p -> p.equals("/" + CHANNEL)).count());

        // polling without a channel ends when the page goes: its timer takes no more tasks
        ActivityChannelUtil.setActivityChannel(null);
        // With the answer file deleted, the channel never arrives, so polling would go on.
        new File(server.getRoot(), CHANNEL + ".json").delete();
        presenter.startPolling();
        Timer polling = (Timer) timer.get(presenter);
        // onDestroy cancels the timer, and Timer.schedule on a cancelled Timer throws
        // IllegalStateException.
        presenter.onDestroy();
        assertThrows(IllegalStateException.class, () -> polling.schedule(new TimerTask() {
            @Override
            public void run() {
            }
        }, 0));
    }

    @Test
    public void limitTypeIsZeroWithoutDataOrWhenTheServerFails() throws Exception {
        MainGamePresenter presenter = new MainGamePresenter(app, null);
        // A null data field must still lead to a stored limit type of 0.
        server.write(LIMIT, "{\"data\": null}");
        // The value 3 is a marker: runUntil waits for it to change, then the assert expects 0.
        SplashAdUtils.adLimitType = 3;
        presenter.fetchLimitConfig();
        runUntil(() -> SplashAdUtils.adLimitType != 3);
        assertEquals(0, SplashAdUtils.adLimitType);

        // With the answer file removed the request fails, and the limit type must still fall back
        // to 0.
        new File(server.getRoot(), LIMIT + ".json").delete();
        SplashAdUtils.adLimitType = 3;
        presenter.fetchLimitConfig();
        runUntil(() -> SplashAdUtils.adLimitType != 3);
        assertEquals(0, SplashAdUtils.adLimitType);
    }
}
