/*
 * Drives the WeChat login flow under Robolectric, from the route that opens the transparent login
 * page through device choice, withdraw follow-ups and logout. Each test writes JSON answers
 * through StandInServerRule and sets the UMShareAPI stub's account, install and cancel flags. It
 * then opens the page from the intent that ARouter starts and pumps the main looper with runUntil
 * until the page finishes or a new intent appears. Results are read back from TokenStore, from the
 * EventMessage posts that onEvent collects, from toasts and started intents, from the withdraw
 * statuses, and from the request bodies the server recorded. setUp resets the static flags and
 * statuses because they outlive each test.
 */
package com.quavafen.colorball.module.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.runUntil;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.quavafen.colorball.R;
import com.quavafen.colorball.module.withdraw.BallWithdrawDetailActivity;
import com.quavafen.luckyremove.business.account.TokenStore;
import com.quavafen.luckyremove.business.event.EventMessage;
import com.umeng.socialize.UMShareAPI;

import org.cocos2dx.javascript.utils.CocosEventBusHelper;
import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import standin.server.StandInServerRule;

/** WeChat login from the ARouter start, device choice, withdraw after login, logout. */
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

    /**
     * Path prefix under the server root; the server records request paths with a leading "/", so
     * lookups prepend one.
     */
    private static final String API = "scenead_activity_service/api/";

    @Rule
    public StandInServerRule server = new StandInServerRule();
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<EventMessage> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        // These are the default answers. A single device with isManyUser 0 logs in with token
        // t-login, and a test overrides an answer by writing the path again before login.
        server.write(API + "user/checkManyUser", "{\"data\": {\"isManyUser\": 0}}");
        server.write(API + "user/login", "{\"data\": {\"isNewUser\": 1, \"token\": \"t-login\"}}");
        server.write(API + "user/changeToken", "{\"data\": {}}");
        server.write(API + "user/logout", "{\"data\": {}}");
        Map<String, String> account = new HashMap<>();
        account.put("openid", "o-1");
        account.put("uid", "u-1");
        account.put("name", "小明同学");
        account.put("iconurl", "http://127.0.0.1/a.png");
        // The openid o-1 and uid u-1 come back in request bodies as wxOpenid and wxUnionid, and
        // the tests assert on both.
        UMShareAPI.setAccount(account);
        UMShareAPI.setInstalled(true);
        UMShareAPI.setCancelled(false);
        CocosEventBusHelper.getWithdrawStatuses().clear();
        // Registering on the default bus here, and unregistering in tearDown, keeps events limited
        // to this test's posts and leaves no finished test subscribed.
        EventBus.getDefault().register(this);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(this);
    }

    @Subscribe
    public void onEvent(EventMessage event) {
        events.add(event);
    }

    @Test
    public void oneDeviceLogsInSavesTokenAndCloses() throws Exception {
        // withdrawType 0 is a plain login, so the page saves the token, posts code 3 and finishes.
        Activity page = login(0, 0);
        runUntil(page::isFinishing);
        assertEquals("t-login", TokenStore.getToken(app));
        assertEquals(3, events.get(0).getCode());
        assertEquals("{\"data\":{\"wxOpenid\":\"o-1\"}}", body(API + "user/checkManyUser"));
        assertTrue(body(API + "user/login").contains("\"wxUnionid\":\"u-1\""));
    }

    @Test
    public void twoDevicesShowBothAndConfirmLogsInWithTheRowTapped() throws Exception {
        // Row two has an empty mobileName and remain 0. The test expects "未知设备" and a coupon of
        // "无"; 12345 coins show as "约1.23元", while 0 coins show as "0元".
        server.write(API + "user/checkManyUser", "{\"data\": {\"isManyUser\": 1, \"userMessageDtos\": ["
                + "{\"mobileName\": \"Mi 10\", \"remain\": 12.5, \"coin\": 12345, \"token\": \"t-1\"},"
                + "{\"mobileName\": \"\", \"remain\": 0, \"coin\": 0, \"token\": \"t-2\"}]}}");
        // The first page finishes after starting SelectDeviceActivity, and nextStarted takes that
        // intent to build the device page.
        runUntil(login(0, 0)::isFinishing);
        Activity page = Robolectric.buildActivity(SelectDeviceActivity.class, nextStarted()).setup().get();

        assertEquals(Arrays.asList("Mi 10", "钱   包:  12.5元", "现金豆:  12345", "约1.23元", "红包余额:  12.5元"),
                texts(page, R.id.tv_device_one, R.id.tv_device_one_wallet, R.id.tv_device_one_coin,
                        R.id.tv_device_one_rate, R.id.tv_device_one_coupon));
        assertEquals(Arrays.asList("未知设备", "钱   包:  0.0元", "现金豆:  0", "0元", "红包余额:  无"),
                texts(page, R.id.tv_device_two, R.id.tv_device_two_wallet, R.id.tv_device_two_coin,
                        R.id.tv_device_two_rate, R.id.tv_device_two_coupon));
        // Tapping row two selects it and clears row one, and confirm then sends that row's token
        // t-2 with the openid to changeToken.
        page.findViewById(R.id.rl_two).performClick();
        assertFalse(page.findViewById(R.id.rl_one).isSelected());
        assertTrue(page.findViewById(R.id.rl_two).isSelected());

        page.findViewById(R.id.btn_confirm).performClick();
        runUntil(page::isFinishing);
        assertEquals("t-2", TokenStore.getToken(app));
        assertEquals(3, events.get(0).getCode());
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertTrue(body(API + "user/changeToken").contains("{\"changeToken\":\"t-2\",\"wxOpenid\":\"o-1\"}"));
    }

    @Test
    public void noWeChatOrCancelPostsStatusThreeAndCloses() throws Exception {
        // Without WeChat the stub answers onError, and when cancelled it answers onCancel. Each
        // path with withdrawType 1 posts withdraw status 3 and closes before any request is sent.
        UMShareAPI.setInstalled(false);
        runUntil(login(1, 128)::isFinishing);
        UMShareAPI.setInstalled(true);
        UMShareAPI.setCancelled(true);
        runUntil(login(1, 128)::isFinishing);
        assertEquals(Arrays.asList(3, 3), CocosEventBusHelper.getWithdrawStatuses());
        assertTrue(server.getRequests().isEmpty());
    }

    @Test
    public void serverErrorShowsItsMessage() throws Exception {
        // With the answer file removed, the checkManyUser request fails, and the page toasts the
        // Volley error text.
        new File(server.getRoot(), API + "user/checkManyUser.json").delete();
        Activity page = login(0, 0);
        runUntil(page::isFinishing);
        // the message BaseApiRequest gives the failed request
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("com.android.volley."));
    }

    @Test
    public void withdrawAdGroupRetriesTheAdThenOpensTheDetailPage() throws Exception {
        // With withdrawAbValue true and 8192 balls, the page takes the ad path. The empty adConfig
        // makes it ask for position 1000 twice before it opens the detail page with status 1.
        server.write(API + "withdraw/abValue", "{\"data\": {\"withdrawAbValue\": true}}");
        server.write("scenead_core_service/api/ad/position/1000", "{\"data\": {\"positionId\": \"1000\", \"adConfig\": []}}");
        login(1, 8192);
        Intent detail = nextStarted();
        assertEquals(Arrays.asList(1), CocosEventBusHelper.getWithdrawStatuses());
        assertEquals(2, server.paths().stream().filter("/scenead_core_service/api/ad/position/1000"::equals).count());
        Activity page = Robolectric.buildActivity(BallWithdrawDetailActivity.class, detail).setup().get();
        assertEquals("彩球：8192", ((TextView) page.findViewById(R.id.tv_ball_count)).getText().toString());
    }

    @Test
    public void withdrawControlGroupAndOtherBallsOpenTheDetailPageAtOnce() throws Exception {
        // With withdrawAbValue false, both 128 and 64 balls open the detail page at once. abValue
        // is fetched once over two logins, and no ad position is requested.
        server.write(API + "withdraw/abValue", "{\"data\": {\"withdrawAbValue\": false}}");
        login(1, 128);
        assertEquals(128, nextStarted().getIntExtra("ballCount", 0));
        login(1, 64);
        assertEquals(64, nextStarted().getIntExtra("ballCount", 0));
        assertEquals(Arrays.asList(1, 1), CocosEventBusHelper.getWithdrawStatuses());
        assertEquals(1, server.paths().stream().filter(("/" + API + "withdraw/abValue")::equals).count());
        assertFalse(server.paths().stream().anyMatch(p -> p.contains("ad/position")));
    }

    @Test
    public void logoutClearsTheTokenAndPostsEventFour() throws Exception {
        // Logout sends the stored token t-old, then clears it to "" and posts code 4. The
        // presenter is built with a null view.
        TokenStore.saveToken(app, "t-old");
        new LoginPresenter(app, null).logout();
        runUntil(() -> !events.isEmpty());
        assertEquals(4, events.get(0).getCode());
        assertEquals("", TokenStore.getToken(app));
        assertEquals("{\"token\":\"t-old\"}", body(API + "user/logout"));
    }

    /** Starts the login page as the app does. */
    private Activity login(int withdrawType, int ballCount) throws Exception {
        // ARouter only starts the activity, and Robolectric records the intent without creating
        // the page, so the page is built here from that intent.
        ARouter.getInstance().build("/account/transparentLogin")
                .withInt("withdrawType", withdrawType).withInt("ballCount", ballCount).navigation();
        return Robolectric.buildActivity(TransparentLoginActivity.class, nextStarted()).setup().get();
    }

    private Intent nextStarted() throws Exception {
        Intent[] started = new Intent[1];
        // getNextStartedActivity consumes the intent, so the null check comes first and stops a
        // later poll from overwriting a found intent with null; the array gives the lambda a
        // writable holder.
        runUntil(() -> started[0] != null || (started[0] = shadowOf(app).getNextStartedActivity()) != null);
        return started[0];
    }

    private static List<String> texts(Activity page, int... ids) {
        return Arrays.stream(ids).mapToObj(id -> ((TextView) page.findViewById(id)).getText().toString())
                .collect(Collectors.toList());
    }

    private String body(String path) {
        // Takes the first request sent to that path; get() throws if the path was never requested.
        return server.getRequests().stream().filter(r -> r.path.equals("/" + path)).findFirst().get().body;
    }
}
