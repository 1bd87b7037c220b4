package com.obraren.sceneadsdk.vloveplaycore;

/**
 * VloveplaySDK R类
 */

public final class R {
    private R() {

    }

    public static final class xml {
        private xml() {

        }

        public static final int vloveplayad_filepath = 0x7f130012;
    }

    public static final class layout {
        private layout() {

        }

        public static final int vloveplay_ad_video = 0x7f0d0229;
        public static final int vloveplay_ad_view = 0x7f0d022a;
        public static final int vloveplay_ad_web_view = 0x7f0d022b;
    }

    public static final class id {
        private id() {

        }

        public static final int back = 0x7f0a00aa;

        public static final int close = 0x7f0a0104;
        public static final int desc = 0x7f0a012f;
        public static final int imageTitle = 0x7f0a0228;

        public static final int imageView = 0x7f0a0229;

        public static final int loading = 0x7f0a0361;

        public static final int root = 0x7f0a04a0;
        public static final int surfaceView = 0x7f0a0593;
        public static final int textureView = 0x7f0a05cb;
        public static final int title = 0x7f0a05d3;
        public static final int video = 0x7f0a0778;
        public static final int video_ext = 0x7f0a0779;
        public static final int video_ext_btn = 0x7f0a077a;
        public static final int video_logo = 0x7f0a077b;
        public static final int video_sub_title = 0x7f0a077e;
        public static final int video_title = 0x7f0a0780;
        public static final int webView = 0x7f0a0797;
    }

    public static final class drawable {
        private drawable() {

        }

        public static final int module_vloveplay_ad_close = 0x7f08026e;

        public static final int module_vloveplay_feed_close = 0x7f08026f;

        public static final int sceneadsdk_module_csj_ad_tag = 0x7f080326;

        public static final int vloveplay_ad_back = 0x7f0804d0;
        public static final int vloveplay_ad_click_bg = 0x7f0804d1;
        public static final int vloveplay_ad_close = 0x7f0804d2;

        public static final int vloveplay_ad_time_bg = 0x7f0804d3;
    }

    public static final class dimen {
        private dimen() {

        }

        public static final int sceneadsdk_module_csj_banner_ad_height = 0x7f0702d8;
    }
}
