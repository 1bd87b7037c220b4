package com.kwad.sdk;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.Collections;
import java.util.function.BiConsumer;

/**
 * Stand-in for the KuaiShou ad SDK: the ad loader {@link #h()}. Each request loads one ad on the
 * main looper; a placement id that is empty or not numeric gets the error callback instead.
 * A native ad's image is the URL of the system property {@code kwad.image} (set by the run,
 * e.g. a file:// URL; unset, the ad has no image).
 */
public class a_2 {

    public static final int ERROR_INVALID_POS_ID = 40001;
    private static final a_2 INSTANCE = new a_2();

    public static a_2 h() {
        return INSTANCE;
    }

    /**
     * draw 广告
     */
    public void a(AdScene scene, com.kwad.sdk.export.i.a.a_2 listener) {
        load(scene, listener::a, () -> listener.a(Collections.singletonList(new com.kwad.sdk.export.i.c(scene))));
    }

    /**
     * 信息流广告
     */
    public void a(AdScene scene, com.kwad.sdk.export.i.a.b listener) {
        load(scene, listener::a, () -> listener.a(Collections.singletonList(new com.kwad.sdk.export.i.d(scene))));
    }

    /**
     * 全屏视频
     */
    public void a(AdScene scene, com.kwad.sdk.export.i.a.c listener) {
        load(scene, listener::a, () -> listener.a(Collections.singletonList(new com.kwad.sdk.export.i.e())));
    }

    /**
     * 原生广告
     */
    public void a(AdScene scene, com.kwad.sdk.export.i.a.d listener) {
        String image = System.getProperty("kwad.image");
        load(scene, listener::a, () -> listener.a(Collections.singletonList(new com.kwad.sdk.export.i.KsNativeAd(
                image == null ? Collections.emptyList() : Collections.singletonList(image)))));
    }

    /**
     * 激励视频
     */
    public void a(AdScene scene, com.kwad.sdk.export.i.a.e listener) {
        load(scene, listener::a, () -> listener.a(Collections.singletonList(new com.kwad.sdk.export.i.f())));
    }

    private void load(AdScene scene, BiConsumer<Integer, String> onError, Runnable onLoaded) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (!TextUtils.isEmpty(scene.getPosId()) && TextUtils.isDigitsOnly(scene.getPosId())) {
                onLoaded.run();
            } else {
                onError.accept(ERROR_INVALID_POS_ID, "invalid posId: " + scene.getPosId());
            }
        });
    }
}
