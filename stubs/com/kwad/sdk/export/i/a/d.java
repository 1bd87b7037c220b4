package com.kwad.sdk.export.i.a;

import com.kwad.sdk.export.i.KsNativeAd;

import java.util.List;

/**
 * Stand-in for the KuaiShou ad SDK: the listener of a native ad request.
 */
public interface d {

    /**
     * 加载失败
     */
    void a(int code, String message);

    /**
     * 加载成功
     */
    void a(List<KsNativeAd> adList);
}
