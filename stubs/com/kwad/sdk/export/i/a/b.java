package com.kwad.sdk.export.i.a;

import com.kwad.sdk.export.i.d;

import java.util.List;

/**
 * Stand-in for the KuaiShou ad SDK: the listener of a feed ad request.
 */
public interface b {

    /**
     * 加载失败
     */
    void a(int code, String message);

    /**
     * 加载成功
     */
    void a(List<d> adList);
}
