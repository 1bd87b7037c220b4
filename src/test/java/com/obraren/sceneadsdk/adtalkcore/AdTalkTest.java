/*
 * Drives the AdTalk source end to end against the test server. load writes a position config of
 * AdTalk items, builds an AdWorker on a bare activity, records every listener callback in events,
 * and blocks until loaded or failed. answer builds the ad server's JSON for one video ad, and
 * every track URL in it points at HOST/t/key. The tests follow show into VideoActivity and a click
 * into WebViewActivity, the failure paths, the landing page, and a download ad from the download
 * through the install. Along the way they check the callback order and which track URLs the server
 * received.
 */
package com.obraren.sceneadsdk.adtalkcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;
import static standin.server.StandInServerRule.runUntil;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adtalkcore.activities.VideoActivity;
import com.obraren.sceneadsdk.adtalkcore.activities.WebViewActivity;
import com.obraren.sceneadsdk.adtalkcore.beans.AdTalkResponse;
import com.obraren.sceneadsdk.adtalkcore.request.AdTalkLoader;
import com.obraren.sceneadsdk.adtalkcore.views.AdTalkView;
import com.obraren.sceneadsdk.core.AdWorker;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import standin.server.StandInServerRule;

/**
 * The AdTalk source, initialised by the app's Application, through AdWorker, the ad server
 * (the stand-in), the video page, the landing page and the download of an app.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTalkTest {

    /** The host the ad's URLs name: the server setting sends the tracks to the stand-in. */
    private static final String HOST = "http://127.0.0.1:1";

    /**
     * write(path, body) sets what the server answers for a path. getRequests lists what it
     * received, in arrival order, which is why the tests can index into it.
     */
    @Rule
    public StandInServerRule server = new StandInServerRule();
    /**
     * The listener in load appends to this list and the asserts read it. A test that loads twice
     * clears it in between.
     */
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    /** The ad server's answer with one video ad; each track key has the URL HOST/t/key. */
    private static String answer(int adAction) {
        String tracks = Stream.of("imp", "clk", "dost", "docp", "inst", "incp", "dptk")
                .map(key -> "\"" + key + "\":[\"" + HOST + "/t/" + key + "\"]").collect(Collectors.joining(","));
        // adAction decides what a click does: the tests pass jumpUrl for the landing page and
        // download for the app download. packageName later names both the downloaded apk and the
        // installed package.
        return "{\"status\":200,\"ads\":[{\"adAction\":" + adAction + ",\"landingUrl\":\"" + HOST + "/landing\","
                + "\"materialInfo\":{\"title\":\"Ball\",\"packageName\":\"com.example.game\","
                + "\"video\":{\"mediaFiles\":[{\"src\":\"" + HOST + "/v.mp4\"}]}},\"tracks\":{" + tracks + "}}]}";
    }

    private AdWorker load(String positionId, String... adIds) throws Exception {
        // Each adId becomes one AdTalk config item with adType 2. With several ids, AdWorker tries
        // them in the order given.
        String config = Stream.of(adIds)
                .map(adId -> "{\"adSource\":\"AdTalk\",\"adType\":2,\"adId\":\"" + adId + "\"}").collect(Collectors.joining(","));
        server.write("scenead_core_service/api/ad/position/" + positionId, "{\"data\":{\"adConfig\":[" + config + "]}}");
        AdWorker adWorker = new AdWorker(activity, positionId);
        adWorker.setAdListener(new SimpleAdListener() {
            @Override
            public void onAdLoaded() { events.add("loaded"); }
            @Override
            public void onAdFailed(String msg) { events.add("failed"); }
            @Override
            public void onAdShowed() { events.add("showed"); }
            @Override
            public void onAdClicked() { events.add("clicked"); }
            @Override
            public void onRewardFinish() { events.add("reward"); }
            @Override
            public void onAdClosed() { events.add("closed"); }
        });
        adWorker.load();
        // Waiting for either end callback means load returns only after the whole waterfall has
        // finished.
        runUntil(() -> events.contains("loaded") || events.contains("failed"));
        return adWorker;
    }

    private List<String> requests() {
        // Renders each received request as "METHOD path", the form the asserts compare against.
        return server.getRequests().stream().map(r -> r.method + " " + r.path).collect(Collectors.toList());
    }

    @Test
    public void loadsWithTheAppsParamsShowsTheVideoPageAndReportsShowClickClose() throws Exception {
        server.write("az/ad/get", answer(AdTalkResponse.AdTalkClickType.jumpUrl));
        // Request 0 fetches the position config and request 1 is the ad request. Its JSON body
        // carries the app's ids plus the item's adId as pId.
        AdWorker adWorker = load("9001", "p1");
        assertEquals(Collections.singletonList("loaded"), events);
        JSONObject body = new JSONObject(server.getRequests().get(1).body);
        assertEquals("colorball", body.getString("appId"));
        assertEquals("10001", body.getString("channel"));
        assertEquals("p1", body.getString("pId"));

        adWorker.show();
        // show only starts VideoActivity, so the test builds that activity from the started intent
        // in order to inspect the page.
        Activity page = Robolectric.buildActivity(VideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View adView = ((ViewGroup) page.findViewById(R.id.root)).getChildAt(0);
        assertEquals("Ball", ((TextView) adView.findViewById(R.id.title)).getText().toString());
        assertEquals(HOST + "/v.mp4", shadowOf((VideoView) adView.findViewById(R.id.video)).getVideoURIString());

        // A jumpUrl click opens WebViewActivity with landingUrl in KEY_URL. Closing the page
        // afterwards must add reward and closed after showed and clicked.
        adView.performClick();
        Intent landing = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(HOST + "/landing", landing.getStringExtra(WebViewActivity.KEY_URL));
        adView.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "reward", "closed"), events);
        // Tracks are sent in the background, so the test polls until both the impression and click
        // URLs have been requested.
        runUntil(() -> requests().containsAll(Arrays.asList("GET /t/imp", "GET /t/clk")));
    }

    @Test
    public void noAdsOrAStatusOtherThan200FallsToTheNextSource() throws Exception {
        server.write("az/ad/get", "{\"status\":500,\"msg\":\"error\"}");
        // With two ids, status 500 fails both items. An empty ads list then fails both again,
        // which gives four ad requests in total.
        load("9002", "p1", "p2");
        assertEquals(Collections.singletonList("failed"), events);
        events.clear();
        server.write("az/ad/get", "{\"status\":200,\"ads\":[]}");
        load("9002", "p1", "p2");
        assertEquals(Collections.singletonList("failed"), events);
        assertEquals(4, Collections.frequency(requests(), "POST /az/ad/get"));
        // showing before an ad has loaded does nothing
        new AdTalkLoader(activity, "p1", null).startVideo();
        assertEquals(null, shadowOf(activity).getNextStartedActivity());
    }

    @Test
    public void landingPageLoadsTheUrlShowsItsTitleAndGoesBack() {
        // The page loads KEY_URL straight into its WebView and copies the title from
        // onReceivedTitle into its title view.
        Intent intent = new Intent(activity, WebViewActivity.class).putExtra(WebViewActivity.KEY_URL, HOST + "/landing");
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(HOST + "/landing", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Game");
        assertEquals("Game", ((TextView) page.findViewById(R.id.title)).getText().toString());
        // a link to an app that is not installed stays on the page
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        assertTrue(shadowOf(webView).getWebViewClient().shouldOverrideUrlLoading(webView, "weixin://dl/x"));
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void downloadAdDownloadsInstallsAndReportsEachStep() throws Exception {
        AdTalkView adView = new AdTalkView(activity);
        // The view is bound directly from the parsed answer, without AdWorker. Clicking a download
        // ad must enqueue exactly one DownloadManager request.
        adView.bindData(AdTalkResponse.fromJson(answer(AdTalkResponse.AdTalkClickType.download)), null);
        adView.performClick();
        DownloadManager downloadManager = activity.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloadManager).getRequestCount());

        // Marking the request successful and then broadcasting ACTION_DOWNLOAD_COMPLETE is what
        // drives the code to start the installer.
        shadowOf(shadowOf(downloadManager).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        // below Android 7 the installer gets the downloaded file itself
        int sdk = Build.VERSION.SDK_INT;
        // SDK_INT is a static value, so it is restored as soon as the looper has run the receiver,
        // before any later code can read the forced value.
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", Build.VERSION_CODES.M);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();
        ReflectionHelpers.setStaticField(Build.VERSION.class, "SDK_INT", sdk);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is expected in the app's external Downloads directory, named after the ad's
        // packageName.
        File apk = new File(activity.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "com.example.game.apk");
        assertEquals(Uri.fromFile(apk), install.getData());

        // The installed package is also listed as a running process before ACTION_PACKAGE_ADDED is
        // sent. After that, all six remaining tracks must be requested and the activity must
        // finish.
        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.example.game";
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        ShadowLooper.idleMainLooper();
        runUntil(() -> requests().containsAll(Arrays.asList("GET /t/clk", "GET /t/dost", "GET /t/docp", "GET /t/inst", "GET /t/incp", "GET /t/dptk")));
        assertTrue(activity.isFinishing());
    }
}
