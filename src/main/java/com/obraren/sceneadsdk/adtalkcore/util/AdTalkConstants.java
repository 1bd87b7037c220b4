/*
 * Groups the log tag, a bit flag and an app id string as shared constants in nested interfaces.
 */
package com.obraren.sceneadsdk.adtalkcore.util;

public class AdTalkConstants {

    public static final String TAG = "AdTalk";

    public interface Flags {
        int FLAG_ENABLED = 0x1;
    }

    public interface AppIdHolder {
        String APP_ID = "YOUR_APP_ID";
    }

}
