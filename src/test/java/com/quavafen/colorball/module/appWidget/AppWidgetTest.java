/*
 * Tests the widget dialog on the game page and the home-screen widget, with JSON answers served by
 * StandInServerRule. FreshApp clears widget singletons and the dialog flag before the app starts.
 * setUp writes each endpoint's answer and fixes the channel, and tearDown resets the flag and the
 * channel. The tests first wait on background requests with runUntil. They then drive the main
 * looper with idle, with idleFor in virtual time, or with settle, which adds real sleeps so
 * answers from network threads can arrive.
 */
package com.quavafen.colorball.module.appWidget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.runUntil;

import android.app.AlertDialog;
import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.obraren.sceneadsdk.widget.NewAppWidget;
import com.quavafen.colorball.R;
import com.quavafen.colorball.application.TestStepGiftApplication;
import com.quavafen.colorball.module.appWidget.customSdk.WidgetPrefs;
import com.quavafen.colorball.module.cocos.MainGameActivity;
import com.quavafen.colorball.module.cocos.MainGamePresenter;
import com.quavafen.luckyremove.business.channel.ActivityChannelUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowAppWidgetManager;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

import standin.server.StandInServerRule;

/** The widget dialog from the game page, the home-screen widget, against the stand-in server. */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppWidgetTest.FreshApp.class)
public class AppWidgetTest {

    /**
     * Request paths that the tests count or rewrite; count matches them exactly against the
     * recorded paths.
     */
    private static final String AB = "/scenead_activity_service/api/pendant/abValue";
    private static final String SWITCH = "/currency-service-api/api/common/desktopPendant/switch";
    private static final String SIGN = "/scenead_activity_service/api/eliminatestars/signConfig";

    /** As in a new process: the widget singletons of an earlier test are dropped before the app starts. */
    public static class FreshApp extends TestStepGiftApplication {
        /**
         * The static fields are cleared before super.onCreate, so the app start recreates them;
         * set throws AssertionError if a field name no longer exists.
         */
        @Override
        public void onCreate() {
            set(FunballWidgetProvider.class, "instance", null);
            set(WidgetPrefs.class, "instance", null);
            set(MainGamePresenter.class, "shouldShowWidgetDialog", false);
            super.onCreate();
        }
    }

    /**
     * The server rule is a new instance for each test, so its recorded requests and written
     * answers do not carry over.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();
    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() throws Exception {
        // Each write sets the JSON the server returns for that path, and the tests depend on these
        // values.
        server.write("/scenead_activity_service/api/gamenewuser/queryNewUser", "{\"data\": {\"isNewUser\": 1}}");
        server.write(AB, "{\"data\": {\"pendantAbValue\": true}}");
        server.write(SWITCH, "{\"data\": {\"guideDialogSwitch\": true}}");
        server.write("/scenead_activity_service/api/ballcustom/queryTaskBallRecord",
                "{\"data\": {\"taskBall\": 512, \"alreadyCompleteNum\": 2, \"needCompleteNum\": 5}}");
        // signDay 3 is what the widget later shows as "3天".
        server.write(SIGN, "{\"data\": {\"signDay\": 3}}");
        // earnAgain 12.5 is shown on the widget as "12.50元".
        server.write("/currency-service-api/api/getRemain", "{\"data\": {\"earnAgain\": 12.5}}");
        // a known channel: no polling timer to outlive the test
        ActivityChannelUtil.setActivityChannel("widget");
    }

    @After
    public void tearDown() {
        set(MainGamePresenter.class, "shouldShowWidgetDialog", false);
        ActivityChannelUtil.setActivityChannel(null);
    }

    @Test
    public void newUserSeesTheDialogOnPauseOnceADayAndItsButtonPinsTheWidget() throws Exception {
        // Pin requests are supported only after this, so the dialog's positive button can pin a
        // widget.
        shadowOf(AppWidgetManager.getInstance(app)).setRequestPinAppWidgetSupported(true);
        ActivityController<MainGameActivity> page = Robolectric.buildActivity(MainGameActivity.class).setup();
        // Waits until the background answers have set the presenter's static flag; the dialog is
        // only shown on a pause after that.
        runUntil(AppWidgetTest::dialogFlag);
        page.pause();
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        // One NewAppWidget id shows the pin request was carried out.
        assertEquals(1, AppWidgetManager.getInstance(app).getAppWidgetIds(new ComponentName(app, NewAppWidget.class)).length);

        // A second resume and pause on the same day; after settle, the latest dialog is still the
        // first one and the switch was requested only once, so no second dialog and no new switch
        // request followed.
        page.resume().pause();
        settle();
        assertSame(dialog, ShadowDialog.getLatestDialog());
        assertEquals(1, count(SWITCH));
    }

    @Test
    public void cachedSwitchNeedsNoRequestAndThreeShowsAreTheLimit() throws Exception {
        // The cached AB answer means no abValue request is made, and a stored count of 2 makes
        // this show the third.
        app.getSharedPreferences("scenesdkother", 0).edit().putBoolean("has_widget_ab_cache", true)
                .putBoolean("GET_WIDGET_AB_CACHE", true).putInt("widget_dialog_show_times", 2).commit();
        ActivityController<MainGameActivity> page = Robolectric.buildActivity(MainGameActivity.class).setup();
        runUntil(AppWidgetTest::dialogFlag);
        page.pause();
        runUntil(() -> ShadowDialog.getLatestDialog() != null);
        assertEquals(0, count(AB));

        // a new day, but the third show was the last
        app.getSharedPreferences("scenesdkother", 0).edit().remove("key_widget_dialog_show_data").commit();
        // The date key was removed above, so only the show count can block another dialog; after
        // this one is dismissed, any new show would be a different dialog object.
        AlertDialog third = (AlertDialog) ShadowDialog.getLatestDialog();
        third.dismiss();
        page.resume().pause();
        settle();
        assertSame(third, ShadowDialog.getLatestDialog());
        // The stored count is 3, so the blocked show did not increment it.
        assertEquals(3, app.getSharedPreferences("scenesdkother", 0).getInt("widget_dialog_show_times", 0));
    }

    @Test
    public void addedWidgetRotatesServerNumbersOpensTheAppAndStopsWhenDisabled() throws Exception {
        ShadowAppWidgetManager widgets = shadowOf(AppWidgetManager.getInstance(app));
        // Creating the widget marks it as added in WidgetPrefs and triggers the first sign request
        // awaited below.
        int id = widgets.createWidget(NewAppWidget.class, R.layout.layout_funball_widget);
        assertTrue(WidgetPrefs.getInstance(app).isWidgetAdded());
        runUntil(() -> count(SIGN) == 1);
        settle();
        View widget = widgets.getViewFor(id);

        // Five virtual seconds move the widget to the task-ball view: the progress text and icon
        // follow alreadyCompleteNum/needCompleteNum and taskBall 512.
        advance(Duration.ofSeconds(5));
        assertEquals("2/5", text(widget, R.id.tv_progressbar_multiple_txt));
        assertEquals(R.drawable.icon_color_ball_512, shadowOf(((ImageView) widget.findViewById(
                R.id.iv_widget_color_ball)).getDrawable()).getCreatedFromResId());

        // Later sign requests get an answer without signDay.
        server.write(SIGN, "{\"data\": {}}");
        advance(Duration.ofSeconds(5));
        assertEquals("12.50元", text(widget, R.id.tv_widget_short_of_money));
        assertEquals(18, ((ProgressBar) widget.findViewById(R.id.pb_widget_progress)).getProgress());
        // The second sign request is made after the empty answer was written.
        runUntil(() -> count(SIGN) == 2);
        settle();

        // After ten virtual minutes the widget shows 3 days and 3/7, even though the latest sign
        // answer had no signDay.
        advance(Duration.ofMinutes(10));
        assertEquals("3天", text(widget, R.id.tv_widget_sign_in_times));
        assertEquals("3/7", text(widget, R.id.tv_progressbar_multiple_txt));

        widget.findViewById(R.id.iv_widget_btn).performClick();
        Intent opened = shadowOf(app).getNextStartedActivity();
        assertEquals(MainGameActivity.class.getName(), opened.getComponent().getClassName());

        // The disabled broadcast clears the added flag; twenty more virtual minutes without a
        // third sign request show the refresh has stopped.
        new NewAppWidget().onReceive(app, new Intent(AppWidgetManager.ACTION_APPWIDGET_DISABLED));
        assertFalse(WidgetPrefs.getInstance(app).isWidgetAdded());
        advance(Duration.ofMinutes(20));
        assertEquals(2, count(SIGN));
    }

    private long count(String path) {
        return server.getRequests().stream().filter(r -> r.path.equals(path)).count();
    }

    private static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    /**
     * Advances only the looper's virtual clock and does no real waiting, so answers still on
     * network threads need settle.
     */
    private static void advance(Duration duration) {
        shadowOf(Looper.getMainLooper()).idleFor(duration);
    }

    private static Field field(Class<?> type, String name) throws ReflectiveOperationException {
        Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /**
     * Sets a static field by reflection and turns reflection failures into AssertionError, so a
     * renamed field fails the test.
     */
    private static void set(Class<?> type, String name, Object value) {
        try {
            field(type, name).set(null, value);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * Reads the presenter's static flag by reflection.
     */
    private static boolean dialogFlag() throws ReflectiveOperationException {
        return field(MainGamePresenter.class, "shouldShowWidgetDialog").getBoolean(null);
    }

    /** Lets answers already on their way reach the main looper. */
    private static void settle() throws InterruptedException {
        // Ten rounds of a 50 ms sleep followed by an idle give about half a second of real time
        // for answers to arrive.
        for (int i = 0; i < 10; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
