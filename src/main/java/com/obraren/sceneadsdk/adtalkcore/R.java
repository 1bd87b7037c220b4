package com.obraren.sceneadsdk.adtalkcore;

public final class R {
    private R() {
    }

    public static final class drawable {
        public static final int module_vloveplay_ad_close = 2131231342;
        public static final int adtalk_ad_back = 2131230814;
        public static final int adtalk_ad_click_bg = 2131230815;
        public static final int adtalk_ad_close = 2131230816;
        public static final int adtalk_ad_time_bg = 2131230817;
        public static final int module_vloveplay_feed_close = 2131231343;
        public static final int sceneadsdk_module_csj_ad_tag = 2131231526;

        private drawable() {
        }
    }

    public static final class xml {
        public static final int adtalk_filepath = 2131951617;

        private xml() {
        }
    }

    public static final class dimen {
        public static final int sceneadsdk_module_csj_banner_ad_height = 2131165912;

        private dimen() {
        }
    }

    public static final class layout {
        public static final int adtalk_ad_video = 2131558469;
        public static final int adtalk_ad_web_view = 2131558471;
        public static final int adtalk_ad_view = 2131558470;

        private layout() {
        }
    }

    public static final class id {
        public static final int back = 2131361962;
        public static final int close = 2131362052;
        public static final int desc = 2131362095;
        public static final int imageTitle = 2131362344;
        public static final int imageView = 2131362345;
        public static final int loading = 2131362657;
        public static final int root = 2131362976;
        public static final int surfaceView = 2131363219;
        public static final int textureView = 2131363275;
        public static final int title = 2131363283;
        public static final int video = 2131363704;
        public static final int video_ext = 2131363705;
        public static final int video_logo = 2131363707;
        public static final int video_sub_title = 2131363710;
        public static final int video_title = 2131363712;
        public static final int webView = 2131363735;

        private id() {
        }
    }
}
