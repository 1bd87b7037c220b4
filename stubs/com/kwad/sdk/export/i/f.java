package com.kwad.sdk.export.i;

/**
 * Stand-in for the KuaiShou ad SDK: a reward video, played like the full-screen video
 * {@link e}; its event e() is the reward.
 */
public class f extends e {

    /**
     * 播放回调
     */
    public interface a extends e.a {
    }
}
