package com.kwad.sdk.export.i.a;

import com.kwad.sdk.export.i.c;

import java.util.List;

/**
 * Stand-in for the KuaiShou ad SDK: the listener of a draw ad request.
 */
public interface a_2 {

    /**
     * 加载失败
     */
    void a(int code, String message);

    /**
     * 加载成功
     */
    void a(List<c> adList);
}
