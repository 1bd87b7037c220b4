package com.kwad.sdk.export.i.a;

import com.kwad.sdk.export.i.f;

import java.util.List;

/**
 * Stand-in for the KuaiShou ad SDK: the listener of a reward video ad request.
 */
public interface e {

    /**
     * 加载失败
     */
    void a(int code, String message);

    /**
     * 加载成功
     */
    void a(List<f> adList);
}
