package com.obraren.sceneadsdk.core;

import static org.junit.Assert.assertEquals;
import static standin.server.StandInServerRule.runUntil;

import android.app.Activity;
import android.content.Context;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.listener.SimpleAdListener;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServerRule;

/** Job 9: the waterfall of AdWorker over test sources, with the position config from the stand-in server. */
@RunWith(RobolectricTestRunner.class)
public class AdWorkerTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();
    private final List<String> events = new ArrayList<>();
    private Activity activity;

    /** A source whose init succeeds or not; its loaders fail when the ad id starts with "fail". */
    private class TestSource extends AdSource {
        private final String type;
        private final boolean initOk;

        TestSource(String type, boolean initOk) {
            this.type = type;
            this.initOk = initOk;
        }

        @Override
        public void init(Context context, SceneAdParams params) {
            if (initOk) {
                initSucceed();
            }
        }

        @Override
        public boolean canCache(int adType) { return false; }

        @Override
        public String getSourceType() { return type; }

        @Override
        public boolean isVideoAd(int adType) { return false; }
    }

    private class TestLoader extends AdLoader {
        TestLoader(Activity activity, AdSource source, PositionConfigBean.PositionConfigItem item, AdConfig config,
                   AdLoadCallback callback, String positionId) {
            super(activity, source, item, config, callback, positionId);
        }

        @Override
        protected void loadAd() {
            events.add("load " + adUnitId);
            if (adUnitId.startsWith("fail")) {
                loadNext();
                recordLoadError("no fill");
            } else {
                adListener.onAdLoaded();
            }
        }

        @Override
        protected void showAd() { events.add("show " + adUnitId); }
    }

    @Before
    public void setUp() throws Exception {
        // the app's Application has run SceneAdSdk.init: sources registered now are initialized at once
        SceneAdSdk.registerAdSource(new TestSource("TestAds", true), TestLoader::new);
        SceneAdSdk.registerAdSource(new TestSource("TestNotReady", false), TestLoader::new);
        activity = Robolectric.buildActivity(Activity.class).create().get();
    }

    /** Writes the position's config: items "source:adId", ad type 2. */
    private void position(String positionId, String... items) throws Exception {
        StringBuilder config = new StringBuilder();
        for (String item : items) {
            String[] parts = item.split(":");
            config.append(config.length() == 0 ? "" : ",")
                    .append("{\"adSource\":\"").append(parts[0]).append("\",\"adType\":2,\"adId\":\"").append(parts[1]).append("\"}");
        }
        server.write("scenead_core_service/api/ad/position/" + positionId,
                "{\"data\":{\"positionId\":\"" + positionId + "\",\"adConfig\":[" + config + "]}}");
    }

    private AdWorker load(String positionId) throws Exception {
        AdWorker adWorker = new AdWorker(activity, positionId);
        adWorker.setAdListener(new SimpleAdListener() {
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
        position("7001", "TestAds:fail-1", "TestAds:ok-2");
        AdWorker adWorker = load("7001");
        assertEquals(Arrays.asList("load fail-1", "load ok-2", "loaded"), events);
        assertEquals("GET /scenead_core_service/api/ad/position/7001", server.getRequests().get(0).toString());

        adWorker.show();
        adWorker.destroy();
        adWorker.show();
        assertEquals(Arrays.asList("load fail-1", "load ok-2", "loaded", "show ok-2"), events);
    }

    @Test
    public void allFailedOrNoConfigReportsFailedAfterTheLast() throws Exception {
        position("7002", "TestAds:fail-1", "TestAds:fail-2");
        load("7002");
        assertEquals(Arrays.asList("load fail-1", "load fail-2", "failed"), events);

        events.clear();
        load("7404");
        assertEquals(Arrays.asList("failed"), events);
    }

    @Test
    public void sourcesNotReadyOrNotRegisteredAreSkipped() throws Exception {
        position("7003", "TestNotReady:ok-1", "Missing:ok-2", "TestAds:ok-3");
        load("7003");
        assertEquals(Arrays.asList("load ok-3", "loaded"), events);
    }
}
