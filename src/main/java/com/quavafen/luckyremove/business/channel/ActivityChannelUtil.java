/*
 * In-memory holder for the activity channel and flags from the server. The values are lost when
 * the process ends, and are null or false until set.
 */
package com.quavafen.luckyremove.business.channel;

import android.content.Context;

/**
 * 活动渠道：启动后向服务器轮询得到，保存在内存里
 */
public class ActivityChannelUtil {

    /**
     * Null until setActivityChannel runs, and getActivityChannel returns it as is.
     */
    private static String activityChannel;
    private static boolean newVersion;
    private static boolean pddEnabled;

    public static String getActivityChannel(Context context) {
        return activityChannel;
    }

    public static void setActivityChannel(String channel) {
        activityChannel = channel;
    }

    public static void setNewVersion(boolean isNewVersion) {
        newVersion = isNewVersion;
    }

    public static void setPddEnabled(boolean enabled) {
        pddEnabled = enabled;
    }

    /**
     * 本应用的渠道包都向服务器要活动渠道
     */
    public static boolean needActivityChannel() {
        // Returns true unconditionally, so callers always request the channel.
        return true;
    }
}
