/*
 * Runs Vloveplay ads through AdWorker against the test server. load writes position 900 with items
 * p1 and p2 of one ad type, sets the API's answer with single quotes turned into double quotes,
 * uses the activity's content FrameLayout as banner container, and waits for a chosen callback.
 * The tests follow video ads, a plain ad with its landing page, a banner, several failures each
 * tracked as ad_load_fail before the next item is tried, and the InitParam JSON keys. Analytics
 * events are read from a shared list, starting at the size it had before each step.
 */
package com.obraren.sceneadsdk.vloveplaycore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.runUntil;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.VideoView;

import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.core.AdWorker;
import com.obraren.sceneadsdk.encode.EncodeUtils;
import com.obraren.sceneadsdk.vloveplaycore.activities.VLoveAdActivity;
import com.obraren.sceneadsdk.vloveplaycore.activities.VLoveWebViewActivity;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServerRule;

/** The Vloveplay ads through AdWorker and the source the app registers, against the stand-in API. */
@RunWith(RobolectricTestRunner.class)
public class VloveplayAdsTest {

    /**
     * Single quotes keep the JSON readable inside Java, and load converts them. The second ad has
     * only a title, so every page check expects the first ad's values.
     */
    private static final String AD = "{'status': 1, 'data': {'ad_info': [{'title': 'T1', 'body': 'B1',"
            + " 'video_url': 'http://127.0.0.1:1/v.mp4', 'click_url': 'http://127.0.0.1:1/c'}, {'title': 'T2'}]}}";

    @Rule
    public StandInServerRule server = new StandInServerRule();
    private final List<String> events = new ArrayList<>();
    /** Records the name of each listener call. */
    private final AdListener listener = (AdListener) Proxy.newProxyInstance(AdListener.class.getClassLoader(),
            new Class<?>[]{AdListener.class}, (proxy, method, args) -> events.add(method.getName()) ? null : null);
    private Activity activity;
    /**
     * The list is shared across tests, so each test records its size first and reads only the
     * events added after that.
     */
    private final List<JSONObject> tracked = SensorsDataAPI.sharedInstance().getTrackedEvents();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        activity.setContentView(new FrameLayout(activity), new ViewGroup.LayoutParams(-1, -2));
    }

    /** Position 900 holds Vloveplay items p1, p2 of the ad type; the API answers {@code answer}. */
    private AdWorker load(int adType, String answer, String waitFor, boolean offline) throws Exception {
        events.clear();
        // The item stays open after "p", so appending 1\"} and 2\"} produces adIds p1 and p2.
        String item = "{\"adSource\": \"Vloveplay\", \"adType\": " + adType + ", \"adId\": \"p";
        server.write("scenead_core_service/api/ad/position/900", "{\"data\": {\"adConfig\": [" + item + "1\"}, " + item + "2\"}]}}");
        server.write("vplayonline/v1", answer.replace('\'', '"'));
        AdLoadCallback callback = new AdLoadCallback();
        callback.setBannerContainer(container());
        AdWorker adWorker = new AdWorker(activity, "900", callback, listener);
        adWorker.load();
        if (offline) {
            System.setProperty("colorball.server", "http://127.0.0.1:1");
        }
        runUntil(() -> events.contains(waitFor));
        // Restored every time, so the next load in the same test reaches the server again.
        System.setProperty("colorball.server", server.getAddress());
        return adWorker;
    }

    private ViewGroup container() {
        // Returns the FrameLayout that setUp placed in the content view.
        return (ViewGroup) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
    }

    private <T extends Activity> T startedPage(Class<T> type) {
        // Takes the next started intent, checks that it targets type, and builds that activity
        // from it so its views can be inspected.
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private List<String> tracked(String name, int from, String property) throws Exception {
        List<String> values = new ArrayList<>();
        // Only events from index from onward count, so events from earlier loads or tests are
        // ignored.
        for (JSONObject event : tracked.subList(from, tracked.size())) {
            if (name.equals(event.getString("event"))) {
                values.add(event.getJSONObject("properties").getString(property));
            }
        }
        return values;
    }

    /**
     * Shows the ad, checks that the video page shows the first ad's title and video_url, and
     * closes it. The events are returned so the caller can check their order.
     */
    private List<String> playVideo(int adType) throws Exception {
        load(adType, AD, "onAdLoaded", false).show();
        VLoveAdActivity page = startedPage(VLoveAdActivity.class);
        assertEquals("T1", ((TextView) page.findViewById(R.id.video_title)).getText().toString());
        assertEquals("http://127.0.0.1:1/v.mp4", shadowOf((VideoView) page.findViewById(R.id.video)).getVideoPath());
        page.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
        return events;
    }

    @Test
    public void rewardAndSkippableVideosPlayOnTheVideoPageAndCloseInTheirOrder() throws Exception {
        int from = tracked.size();
        // For type 2, onRewardFinish comes before onAdClosed. For the skippable type 5, the order
        // is onSkippedVideo, onAdClosed, then onRewardFinish.
        assertEquals(Arrays.asList("onAdLoaded", "onAdShowed", "onRewardFinish", "onAdClosed"), playVideo(2));
        // Request 1 is the first ad request. Its query must carry appid 20451, a code made by
        // EncodeUtils.encode from the app id joined to a fixed string, and placement p1.
        String query = server.getRequests().get(1).path;
        assertTrue(query, query.startsWith("/vplayonline/v1?") && query.contains("appid=20451&")
                && query.contains("code=" + EncodeUtils.encode("20451" + "5f2c8e7a1b3d4c6e") + "&")
                && query.contains("placement_id=p1&"));
        assertEquals(Arrays.asList("T1"), tracked("ad_show", from, "ad_title_name"));

        assertEquals(Arrays.asList("onAdLoaded", "onAdShowed", "onSkippedVideo", "onAdClosed", "onRewardFinish"), playVideo(5));
    }

    @Test
    public void plainAdShowsOnItsPageOpensTheLandingPageAndCloses() throws Exception {
        load(3, AD, "onAdLoaded", false).show();
        VLoveAdActivity page = startedPage(VLoveAdActivity.class);
        assertEquals("B1", ((TextView) page.findViewById(R.id.desc)).getText().toString());
        ((ViewGroup) page.findViewById(android.R.id.content)).getChildAt(0).performClick();
        VLoveWebViewActivity web = startedPage(VLoveWebViewActivity.class);
        assertEquals("T1", ((TextView) web.findViewById(R.id.title)).getText().toString());
        assertEquals("http://127.0.0.1:1/c", shadowOf((WebView) web.findViewById(R.id.webView)).getLastLoadedUrl());
        page.findViewById(R.id.close).performClick();
        assertEquals(Arrays.asList("onAdLoaded", "onAdShowed", "onAdClicked", "onRewardFinish", "onAdClosed"), events);
    }

    @Test
    public void bannerFillsTheContainerAndClosesWithClosedOnly() throws Exception {
        load(1, AD, "onAdLoaded", false).show();
        // The banner is added on the main looper. It must match the container's size, and the
        // content view was given width match_parent (-1) and height wrap_content (-2).
        ShadowLooper.idleMainLooper();
        View adView = container().getChildAt(0);
        assertEquals("T1", ((TextView) adView.findViewById(R.id.title)).getText().toString());
        assertEquals(container().getWidth(), adView.getWidth());
        assertEquals(container().getHeight(), adView.getHeight());
        adView.findViewById(R.id.close).performClick();
        assertEquals(0, container().getChildCount());
        // Closing the banner removes it and reports onAdClosed with no reward.
        assertEquals(Arrays.asList("onAdLoaded", "onAdShowed", "onAdClosed"), events);
    }

    /** Each failure records its error and the next item loads; the last one ends in onAdFailed. */
    private List<String> failures(String answer, boolean offline) throws Exception {
        int from = tracked.size();
        load(2, answer, "onAdFailed", offline);
        assertEquals(Arrays.asList("onAdFailed"), events);
        return tracked("ad_load_fail", from, "error_msg");
    }

    @Test
    public void statusOtherThanOneNoContentAndNetworkErrorFallToTheNextSource() throws Exception {
        // Each case fails on p1 and then on p2. Status 0 records its msg, and an empty body
        // records the no-content message. With the address unreachable, two errors are recorded.
        // Status 1 with an empty ad_info records its msg.
        assertEquals(Arrays.asList("no ad", "no ad"), failures("{'status': 0, 'msg': 'no ad'}", false));
        String noContent = "code 204 , success but no content return";
        assertEquals(Arrays.asList(noContent, noContent), failures("", false));
        assertEquals(2, failures(AD, true).size());
        assertEquals(Arrays.asList("no fill", "no fill"), failures("{'status': 1, 'msg': 'no fill', 'data': {'ad_info': []}}", false));
        // a body that is not JSON fails with the parse error
        List<String> parseErrors = failures("<html>busy</html>", false);
        assertTrue(parseErrors.toString(), parseErrors.size() == 2 && parseErrors.get(1).contains("<html>busy"));
        List<String> placements = new ArrayList<>();
        // The unreachable case never reaches the server, so 4 cases × 2 placements give the 8
        // entries p1, p2 repeated.
        for (String path : server.paths()) {
            if (path.startsWith("/vplayonline/v1?")) {
                // Pulls out the placement_id value from the query so only the order of placements
                // is compared.
                placements.add(path.replaceAll(".*placement_id=(\\w+).*", "$1"));
            }
        }
        assertEquals(Arrays.asList("p1", "p2", "p1", "p2", "p1", "p2", "p1", "p2"), placements);
    }

    @Test
    public void initParamsKeepEachDeviceValueUnderItsName() throws Exception {
        // Each builder setter must appear under its JSON key: androidId is stored as android_id
        // and macAddress as mac.
        JSONObject json = new VloveplaySDK.InitParam.Builder().setOaid("o-1").setUa("ua-1").setModel("m-1")
                .setImei("i-1").setAndroidId("a-1").setMacAddress("mac-1").build().toJson();
        assertEquals("o-1 ua-1 m-1 i-1 a-1 mac-1", json.getString("oaid") + " " + json.getString("ua") + " "
                + json.getString("model") + " " + json.getString("imei") + " " + json.getString("android_id") + " "
                + json.getString("mac"));
    }
}
