package com.kwad.sdk.export.i;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.kwad.sdk.video.VideoPlayConfig;

/**
 * Stand-in for the KuaiShou ad SDK: a full-screen video. Playing it shows no page: it reports,
 * on the main looper, the start, the end, its own event e() (here the skip) and the dismissal.
 */
public class e {

    /**
     * 播放回调
     */
    public interface a {
        /**
         * 点击
         */
        void a();

        /**
         * 页面关闭
         */
        void b();

        /**
         * 播放出错
         */
        void a(int code, int extra);

        /**
         * 播放结束
         */
        void c();

        /**
         * 开始播放
         */
        void d();

        /**
         * 跳过（激励视频 {@link f}：获得奖励）
         */
        void e();
    }

    private a listener;

    public void a(a listener) {
        this.listener = listener;
    }

    /**
     * 广告是否可播放
     */
    public boolean a() {
        return true;
    }

    public void a(Activity activity, VideoPlayConfig config) {
        new Handler(Looper.getMainLooper()).post(() -> {
            listener.d();
            listener.c();
            listener.e();
            listener.b();
        });
    }
}
