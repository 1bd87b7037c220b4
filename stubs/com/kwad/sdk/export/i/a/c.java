package com.kwad.sdk.export.i.a;

import com.kwad.sdk.export.i.e;

import java.util.List;

/**
 * Stand-in for the KuaiShou ad SDK: the listener of a full-screen video ad request.
 */
public interface c {

    /**
     * 加载失败
     */
    void a(int code, String message);

    /**
     * 加载成功
     */
    void a(List<e> adList);
}
