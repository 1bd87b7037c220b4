package com.kwad.sdk.export.i;

import java.util.List;

/**
 * Stand-in for the KuaiShou ad SDK: a native ad, its image URLs.
 */
public class KsNativeAd {

    private final List<String> imageUrls;

    public KsNativeAd(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    public List<String> getImageUrls() {
        return imageUrls;
    }
}
