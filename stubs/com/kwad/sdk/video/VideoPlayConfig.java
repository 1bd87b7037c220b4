package com.kwad.sdk.video;

/**
 * Stand-in for the KuaiShou ad SDK: the play options of a video ad, built with {@link a}. The
 * one option the loaders set (to false) changes nothing in the stand-in's play.
 */
public class VideoPlayConfig {

    private final boolean option;

    private VideoPlayConfig(boolean option) {
        this.option = option;
    }

    public static class a {

        private boolean option;

        public a a(boolean option) {
            this.option = option;
            return this;
        }

        public VideoPlayConfig a() {
            return new VideoPlayConfig(option);
        }
    }
}
