/*
 * Fills in the REWARD_UNIT and APP_NAME placeholders in display text and maps product codes onto a
 * few fixed codes. The reward unit comes from the app params when set, otherwise from the product
 * id, and is cached in a static field after the first lookup. The app name is resolved once per
 * process from the package name and cached too.
 */
package com.obraren.sceneadsdk.rewardtext;

import android.content.Context;
import android.text.TextUtils;
import android.widget.TextView;

import com.blankj.utilcode.util.StringUtils;
import com.obraren.sceneadsdk.core.AppConfig;
import com.obraren.sceneadsdk.util.app.AppNameResolver;

public class RewardTextHelper {
    public static final String REWARD_UNIT_TOKEN = "REWARD_UNIT";
    public static final String APP_NAME_TOKEN = "APP_NAME";
    private static String cachedAppName;
    public static String cachedRewardUnit;


    /**
     * 替换
     */
    public static void applyRewardUnit(TextView textView) {

        if (textView == null) {
            return;
        }

        CharSequence text = textView.getText();
        // Only a plain String is rewritten; styled text such as a Spanned is left unchanged.
        if (text instanceof String) {
            textView.setText(((String) text).replaceAll(REWARD_UNIT_TOKEN, getRewardUnit()));
        }

    }

    /**
     * 替换
     */
    public static String replaceRewardUnit(String text) {
        if (TextUtils.isEmpty(text)) {
            return text;
        }

        // replaceAll treats the token as a regex, which matches literally because it has only
        // letters and an underscore.
        return text.replaceAll(REWARD_UNIT_TOKEN, getRewardUnit());
    }

    public static String getRewardUnit() {
        // Once cached, later changes to AppConfig are not picked up.
        if (!TextUtils.isEmpty(cachedRewardUnit)) {
            return cachedRewardUnit;
        }

        String code = AppConfig.getProductId();
        String unit = "现金豆";
        String result;

        if (AppConfig.getParams() != null) {
            result = AppConfig.getParams().getRewardUnitName();
        } else {
            result = "";
        }

        // A non-empty configured name wins; otherwise product "15100" gives "积分", and any other
        // product, or null params, keeps the default "现金豆".
        if (!TextUtils.isEmpty(result)) {
            unit = result;
        } else if ("15100".equals(code)) {
            unit = "积分";
        }

        cachedRewardUnit = unit;

        return cachedRewardUnit;
    }

    /**
     * 替换
     */
    public static String replaceAppName(Context context, String text) {
        if (context == null || TextUtils.isEmpty(text)) {
            return text;
        }

        // Resolved only while the cache is empty, so an empty resolved name is looked up again on
        // the next call.
        if (TextUtils.isEmpty(cachedAppName)) {
            cachedAppName = AppNameResolver.getAppName(context, context.getPackageName());
        }

        return text.replaceAll(APP_NAME_TOKEN, cachedAppName);
    }

    public static String pointsCode = "15100";
    public static String cashCode = "14000";
    public static String altPointsCode = "15001";
    public static String defaultCode = "1";
    public static String giftCode = "17400";

    /**
     * 按所在区间映射为对应的代码，无法解析时原样返回
     */
    public static String normalizeCode(String userCode) {
        if (!StringUtils.isTrimEmpty(userCode)) {
            try {
                // Ranges are tested in this order: "14321" becomes "14000", "15050" becomes
                // "15001", "800" becomes "1", while "2000" matches no range and is returned
                // unchanged.
                int code = Integer.parseInt(userCode);
                if (14000 <= code && code <= 14499) {
                    userCode = cashCode;
                } else if (15100 <= code && code <= 15999) {
                    userCode = pointsCode;
                } else if (-1 <= code && code <= 1499) {
                    userCode = defaultCode;
                } else if (15000 <= code && code <= 15099) {
                    userCode = altPointsCode;
                } else if (17400 <= code && code <= 17499) {
                    userCode = giftCode;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return userCode;
    }

    public static boolean isCashCode() {
        try {
            // A null or non-numeric product id throws NumberFormatException and yields false.
            int code = Integer.valueOf(AppConfig.getProductId());
            return 14000 <= code && code <= 14499;
        } catch (NumberFormatException e) {
            return false;
        }
    }
}
