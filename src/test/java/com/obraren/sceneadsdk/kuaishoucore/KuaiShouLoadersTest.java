/*
 * Exercises the KuaiShou loaders through AdWorker. load writes a position of KuaiShou items and
 * hands AdWorker a banner container plus a proxy listener that logs every callback's method name,
 * then waits for onAdLoaded or onAdFailed. Draw and feed ads must show one view in the container;
 * a native ad shows the image named by the kwad.image property; reward and skip videos run their
 * callbacks in a fixed order. Ids the SDK rejects move the waterfall on and are tracked as
 * analytics failures.
 */
package com.obraren.sceneadsdk.kuaishoucore;

import static org.junit.Assert.assertEquals;
import static standin.server.StandInServerRule.runUntil;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.obraren.sceneadsdk.ad.listener.AdListener;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.core.AdWorker;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import standin.server.StandInServerRule;

/** The KuaiShou loaders, created by the app's registered source through AdWorker, on the SDK stand-in. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class KuaiShouLoadersTest {

    @Rule
    public StandInServerRule server = new StandInServerRule();
    private Activity activity;
    private FrameLayout container;
    private final List<String> events = new ArrayList<>();

    @Before
    public void setUp() throws Exception {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        container = new FrameLayout(activity);
        activity.setContentView(container);
    }

    @After
    public void tearDown() {
        // kwad.image is a JVM-wide property, so it is cleared after each test to keep one test's
        // image URL out of the next.
        System.clearProperty("kwad.image");
    }

    /** Configures the position with items "adType:adId" of KuaiShou, loads it and returns its worker. */
    private AdWorker load(String positionId, String... items) throws Exception {
        StringBuilder config = new StringBuilder();
        for (String item : items) {
            // A limit of -1 keeps an empty adId: "6:" splits into ["6", ""].
            String[] parts = item.split(":", -1);
            config.append(config.length() == 0 ? "" : ",").append("{\"adSource\":\"KuaiShou\",\"adType\":")
                    .append(parts[0]).append(",\"adId\":\"").append(parts[1]).append("\"}");
        }
        server.write("scenead_core_service/api/ad/position/" + positionId,
                "{\"data\":{\"positionId\":\"" + positionId + "\",\"adConfig\":[" + config + "]}}");
        AdLoadCallback callback = new AdLoadCallback();
        callback.setBannerContainer(container);
        // Every call, whatever the method, appends its name, so events holds the exact callback
        // sequence.
        AdListener listener = (AdListener) Proxy.newProxyInstance(getClass().getClassLoader(), new Class<?>[]{AdListener.class},
                (proxy, method, args) -> events.add(method.getName()));
        AdWorker adWorker = new AdWorker(activity, positionId, callback, listener);
        adWorker.load();
        runUntil(() -> events.contains("onAdLoaded") || events.contains("onAdFailed"));
        return adWorker;
    }

    @Test
    public void drawAndFeedViewsShowOnceInTheContainer() throws Exception {
        // Position and adId are both "12" plus the type, for example 127 for type 7 and 126 for
        // type 6.
        for (String type : new String[]{"7", "6"}) {
            events.clear();
            container.removeAllViews();
            AdWorker adWorker = load("12" + type, type + ":12" + type);
            adWorker.show();
            // Showing twice must still add only one view. A click on it then reports onAdClicked
            // after onAdShowed.
            adWorker.show();
            assertEquals(1, container.getChildCount());
            container.getChildAt(0).performClick();
            assertEquals(Arrays.asList("onAdLoaded", "onAdShowed", "onAdClicked"), events);
        }
    }

    @Test
    public void nativeAdShowsItsImage() throws Exception {
        File image = new File(server.getRoot(), "ad.png");
        Bitmap bitmap = Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.RED);
        try (FileOutputStream out = new FileOutputStream(image)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // The 8x8 red PNG sits in the server root, and its file URI is handed over through
        // kwad.image before the load.
        System.setProperty("kwad.image", Uri.fromFile(image).toString());
        load("124", "4:124").show();
        ImageView view = (ImageView) container.getChildAt(0);
        runUntil(() -> view.getDrawable() != null);
        // Once the drawable is set, only onAdLoaded has been reported for the native ad.
        assertEquals(Arrays.asList("onAdLoaded"), events);
    }

    @Test
    public void rewardAndSkipVideosPlayInOrder() throws Exception {
        for (String type : new String[]{"2", "5"}) {
            events.clear();
            load("12" + type, type + ":12" + type).show();
            // Idling the main looper runs the whole video flow. Type 2 reports onStimulateSuccess
            // and type 5 reports onSkippedVideo, both between onVideoFinish and onRewardFinish.
            ShadowLooper.idleMainLooper();
            assertEquals(Arrays.asList("onAdLoaded", "onAdShowed", "onVideoFinish",
                    type.equals("2") ? "onStimulateSuccess" : "onSkippedVideo", "onRewardFinish", "onAdClosed"), events);
        }
    }

    @Test
    public void sdkErrorMovesToTheNextSourceAndIsRecorded() throws Exception {
        // The analytics event list is shared, so it is emptied first and only this load's failures
        // are counted.
        SensorsDataAPI.sharedInstance().getTrackedEvents().clear();
        // The draw item "draw-id" and the feed item with an empty id both fail, so the reward item
        // 1299 loads. Each failure is tracked as ad_load_fail with its ad_type and an error_msg
        // that echoes the rejected posId.
        load("1299", "7:draw-id", "6:", "2:1299");
        assertEquals(Arrays.asList("onAdLoaded"), events);
        List<String> errors = new ArrayList<>();
        for (JSONObject event : SensorsDataAPI.sharedInstance().getTrackedEvents()) {
            if (event.getString("event").equals("ad_load_fail")) {
                errors.add(event.getJSONObject("properties").getInt("ad_type") + " "
                        + event.getJSONObject("properties").getString("error_msg"));
            }
        }
        assertEquals(Arrays.asList("7 40001-invalid posId: draw-id", "6 40001-invalid posId: "), errors);
    }
}
