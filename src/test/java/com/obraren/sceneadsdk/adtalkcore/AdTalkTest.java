package com.obraren.sceneadsdk.adtalkcore;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.DownloadManager;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;
import android.widget.VideoView;

import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adtalkcore.activities.VideoActivity;
import com.obraren.sceneadsdk.adtalkcore.activities.WebViewActivity;
import com.obraren.sceneadsdk.adtalkcore.beans.AdTalkResponse;
import com.obraren.sceneadsdk.adtalkcore.views.AdTalkView;
import com.obraren.sceneadsdk.core.AdWorker;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import standin.server.StandInServer;

/**
 * Job 10: the AdTalk source, initialised by the app's Application, through AdWorker, the ad server
 * (the stand-in), the video page, the landing page and the download of an app.
 */
@RunWith(RobolectricTestRunner.class)
public class AdTalkTest {

    /** The host the ad's URLs name: the server setting sends the tracks to the stand-in. */
    private static final String HOST = "http://127.0.0.1:1";

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();
    private StandInServer server;
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    @Before
    public void setUp() throws Exception {
        server = new StandInServer(folder.getRoot(), 0).start();
        System.setProperty("colorball.server", server.getAddress());
        activity = Robolectric.buildActivity(Activity.class).setup().get();
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty("colorball.server");
    }

    private void write(String path, String json) throws Exception {
        File file = new File(folder.getRoot(), path + ".json");
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), json.getBytes());
    }

    /** The ad server's answer with one video ad; each track key has the URL HOST/t/key. */
    private static String answer(int adAction) {
        String tracks = Stream.of("imp", "clk", "dost", "docp", "inst", "incp", "dptk")
                .map(key -> "\"" + key + "\":[\"" + HOST + "/t/" + key + "\"]").collect(Collectors.joining(","));
        return "{\"status\":200,\"ads\":[{\"adAction\":" + adAction + ",\"landingUrl\":\"" + HOST + "/landing\","
                + "\"materialInfo\":{\"title\":\"Ball\",\"packageName\":\"com.example.game\","
                + "\"video\":{\"mediaFiles\":[{\"src\":\"" + HOST + "/v.mp4\"}]}},\"tracks\":{" + tracks + "}}]}";
    }

    private AdWorker load(String positionId, String... adIds) throws Exception {
        String config = Stream.of(adIds)
                .map(adId -> "{\"adSource\":\"AdTalk\",\"adType\":2,\"adId\":\"" + adId + "\"}").collect(Collectors.joining(","));
        write("scenead_core_service/api/ad/position/" + positionId, "{\"data\":{\"adConfig\":[" + config + "]}}");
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
        until(() -> events.contains("loaded") || events.contains("failed"));
        return adWorker;
    }

    private List<String> requests() {
        return new ArrayList<>(server.getRequests()).stream().map(r -> r.method + " " + r.path).collect(Collectors.toList());
    }

    /** Runs the main looper until the condition holds (the network answers arrive on it). */
    private static void until(BooleanSupplier done) throws Exception {
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void loadsWithTheAppsParamsShowsTheVideoPageAndReportsShowClickClose() throws Exception {
        write("az/ad/get", answer(AdTalkResponse.AdTalkClickType.jumpUrl));
        AdWorker adWorker = load("9001", "p1");
        assertEquals(Collections.singletonList("loaded"), events);
        JSONObject body = new JSONObject(server.getRequests().get(1).body);
        assertEquals("colorball", body.getString("appId"));
        assertEquals("10001", body.getString("channel"));
        assertEquals("p1", body.getString("pId"));

        adWorker.show();
        Activity page = Robolectric.buildActivity(VideoActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        View adView = ((ViewGroup) page.findViewById(R.id.root)).getChildAt(0);
        assertEquals("Ball", ((TextView) adView.findViewById(R.id.title)).getText().toString());
        assertEquals(HOST + "/v.mp4", shadowOf((VideoView) adView.findViewById(R.id.video)).getVideoURIString());

        adView.performClick();
        Intent landing = shadowOf(page).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), landing.getComponent().getClassName());
        assertEquals(HOST + "/landing", landing.getStringExtra(WebViewActivity.KEY_URL));
        adView.findViewById(R.id.close).performClick();
        assertTrue(page.isFinishing());
        assertEquals(Arrays.asList("loaded", "showed", "clicked", "reward", "closed"), events);
        until(() -> requests().containsAll(Arrays.asList("GET /t/imp", "GET /t/clk")));
    }

    @Test
    public void noAdsOrAStatusOtherThan200FallsToTheNextSource() throws Exception {
        write("az/ad/get", "{\"status\":500,\"msg\":\"error\"}");
        load("9002", "p1", "p2");
        assertEquals(Collections.singletonList("failed"), events);
        events.clear();
        write("az/ad/get", "{\"status\":200,\"ads\":[]}");
        load("9002", "p1", "p2");
        assertEquals(Collections.singletonList("failed"), events);
        assertEquals(4, Collections.frequency(requests(), "POST /az/ad/get"));
    }

    @Test
    public void landingPageLoadsTheUrlShowsItsTitleAndGoesBack() {
        Intent intent = new Intent(activity, WebViewActivity.class).putExtra(WebViewActivity.KEY_URL, HOST + "/landing");
        Activity page = Robolectric.buildActivity(WebViewActivity.class, intent).setup().get();
        WebView webView = page.findViewById(R.id.webView);
        assertEquals(HOST + "/landing", shadowOf(webView).getLastLoadedUrl());
        shadowOf(webView).getWebChromeClient().onReceivedTitle(webView, "Game");
        assertEquals("Game", ((TextView) page.findViewById(R.id.title)).getText().toString());
        page.findViewById(R.id.back).performClick();
        assertTrue(page.isFinishing());
    }

    @Test
    public void downloadAdDownloadsInstallsAndReportsEachStep() throws Exception {
        AdTalkView adView = new AdTalkView(activity);
        adView.bindData(AdTalkResponse.fromJson(answer(AdTalkResponse.AdTalkClickType.download)), null);
        adView.performClick();
        DownloadManager downloadManager = activity.getSystemService(DownloadManager.class);
        assertEquals(1, shadowOf(downloadManager).getRequestCount());

        shadowOf(shadowOf(downloadManager).getRequest(0)).setStatus(DownloadManager.STATUS_SUCCESSFUL);
        activity.sendBroadcast(new Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE));
        ShadowLooper.idleMainLooper();
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());

        ActivityManager.RunningAppProcessInfo process = new ActivityManager.RunningAppProcessInfo();
        process.processName = "com.example.game";
        shadowOf(activity.getSystemService(ActivityManager.class)).setProcesses(Collections.singletonList(process));
        activity.sendBroadcast(new Intent(Intent.ACTION_PACKAGE_ADDED, Uri.parse("package:com.example.game")));
        ShadowLooper.idleMainLooper();
        until(() -> requests().containsAll(Arrays.asList("GET /t/clk", "GET /t/dost", "GET /t/docp", "GET /t/inst", "GET /t/incp", "GET /t/dptk")));
        assertTrue(activity.isFinishing());
    }
}
