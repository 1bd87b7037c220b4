package com.kwad.sdk;

/**
 * Stand-in for the KuaiShou ad SDK: the scene of a request, that is the placement id it asks
 * for (KsBaseLoader builds it from the position's adId).
 */
public class AdScene {

    private final String posId;

    public AdScene(String posId) {
        this.posId = posId;
    }

    public String getPosId() {
        return posId;
    }
}
