/*
 * Checks AdWorker's waterfall over configured ad sources. position writes a position's items to
 * the test server in order, and load builds an AdWorker whose AdLoadCallback holds the banner
 * container, then waits for loaded or failed. setUp stores a canned Vloveplay answer read from the
 * stubs directory, so a Vloveplay item can always load. The tests cover falling past a failing
 * item, every item failing or a missing config, and skipping sources that are not ready or not
 * registered.
 */
package com.obraren.sceneadsdk.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static standin.server.StandInServerRule.runUntil;

import android.app.Activity;
import android.widget.FrameLayout;

import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.adtalkcore.AdTalkAdLoaderGenerator;
import com.obraren.sceneadsdk.adtalkcore.AdTalkSource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServerRule;

/** AdWorker's waterfall over the sources the app registers, the position config from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();
    private final List<String> events = new ArrayList<>();
    private Activity activity;
    private FrameLayout container;

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).create().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
        // The file's content becomes the server's answer for vplayonline/v1, so every Vloveplay
        // item in a position gets an ad.
        server.write("vplayonline/v1", new String(Files.readAllBytes(Paths.get("stubs/server-data/vplayonline/v1.json")), StandardCharsets.UTF_8));
    }

    /** Writes the position's config: items "source:adType:adId", in waterfall order. */
    private void position(String positionId, String... items) throws Exception {
        StringBuilder config = new StringBuilder();
        for (String item : items) {
            // A limit of -1 keeps trailing empty fields, so "KuaiShou:7:" splits into three parts
            // with an empty adId. Without it there would be only two parts and parts[2] would
            // throw.
            String[] parts = item.split(":", -1);
            // Commas go only between items, so a single item yields a one-element adConfig array.
            config.append(config.length() == 0 ? "" : ",").append("{\"adSource\":\"").append(parts[0])
                    .append("\",\"adType\":").append(parts[1]).append(",\"adId\":\"").append(parts[2]).append("\"}");
        }
        server.write("scenead_core_service/api/ad/position/" + positionId,
                "{\"data\":{\"positionId\":\"" + positionId + "\",\"adConfig\":[" + config + "]}}");
    }

    /** Loads the position as MainGamePresenter does, the banner container in the load callback. */
    private AdWorker load(String positionId) throws Exception {
        AdLoadCallback callback = new AdLoadCallback();
        callback.setBannerContainer(container);
        AdWorker adWorker = new AdWorker(activity, positionId, callback, new SimpleAdListener() {
            @Override
            public void onAdLoaded() {
                events.add("loaded");
            }

            @Override
            public void onAdFailed(String msg) {
                events.add("failed");
            }
        });
        adWorker.load();
        runUntil(() -> events.contains("loaded") || events.contains("failed"));
        return adWorker;
    }

    @Test
    public void firstFailsSecondLoadsShowsAndIsDestroyed() throws Exception {
        // The KuaiShou item with adId "not-a-number" fails and the Vloveplay item 4461 loads. The
        // listener sees only "loaded", with no "failed" for the first item.
        position("7001", "KuaiShou:7:not-a-number", "Vloveplay:1:4461");
        AdWorker adWorker = load("7001");
        assertEquals(Arrays.asList("loaded"), events);
        assertEquals("GET /scenead_core_service/api/ad/position/7001", server.getRequests().get(0).toString());

        adWorker.show();
        // show adds the banner asynchronously, hence the wait. After destroy, a second show must
        // add nothing, so the container keeps its one child.
        runUntil(() -> container.getChildCount() == 1);
        adWorker.destroy();
        adWorker.show();
        assertEquals(1, container.getChildCount());
    }

    @Test
    public void allFailedOrNoConfigReportsFailedAfterTheLast() throws Exception {
        // Both KuaiShou items fail (an empty id and "x"), and "failed" comes once, after the last
        // item. Position 7404 never gets a config written, which must also end in "failed".
        position("7002", "KuaiShou:7:", "KuaiShou:6:x");
        load("7002");
        assertEquals(Arrays.asList("failed"), events);

        events.clear();
        load("7404");
        assertEquals(Arrays.asList("failed"), events);
    }

    @Test
    public void sourcesNotReadyOrNotRegisteredAreSkipped() throws Exception {
        // an app without an AdTalk app id: the AdTalk source does not init
        SceneAdSdk.init(RuntimeEnvironment.getApplication(), SceneAdParams.builder().setVloveplayAppId("20451").build());
        // Because init had no AdTalk app id, the AdTalk item is registered but not ready, and
        // "Missing" names no registered source. Both are skipped, and the Vloveplay item loads.
        SceneAdSdk.registerAdSource(new AdTalkSource(), new AdTalkAdLoaderGenerator());
        position("7003", "AdTalk:2:1", "Missing:2:1", "Vloveplay:1:4461");
        load("7003");
        assertEquals(Arrays.asList("loaded"), events);
        // The skipped AdTalk item must never reach its ad endpoint. The message lists the received
        // paths if the assert fails.
        assertFalse(server.paths().toString(), server.paths().contains("/az/ad/get"));
    }
}
