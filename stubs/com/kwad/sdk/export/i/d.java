package com.kwad.sdk.export.i;

import com.kwad.sdk.AdScene;

/**
 * Stand-in for the KuaiShou ad SDK: a feed ad, shown like the draw ad {@link c}.
 */
public class d extends c {

    /**
     * 广告交互回调；c() 是 stand-in 不发出的第三个事件
     */
    public interface a extends c.a {
        void c();
    }

    public d(AdScene scene) {
        super(scene);
    }
}
