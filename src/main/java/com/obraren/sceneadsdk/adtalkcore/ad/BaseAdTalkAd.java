/*
 * Shared base for this source's ads. It keeps the Activity as a Context, turns show and click
 * events into AdLoader's notifyShown and notifyClicked, and adds the subclass's ad title to the
 * statistics map under "ad_title_name".
 */
package com.obraren.sceneadsdk.adtalkcore.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.log.AdLogger;

import java.util.Map;

public abstract class BaseAdTalkAd extends AdLoader {

    protected Context context;

    protected BaseAdTalkAd(Activity context, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfig,
                            AdConfig adConfig, AdLoadCallback callback, String positionId) {
        super(context, adSource, positionConfig, adConfig, callback, positionId);
        this.context = context;
    }

    protected void onShow() {
        // 广告展现成功
        notifyShown();
    }

    protected void onClick() {
        notifyClicked();
    }

    protected abstract String getAdTitle();

    @Override
    protected Map<String, Object> getExtraStatistics() {
        Map<String, Object> extraStatistics = super.getExtraStatistics();
        String adTitle = getAdTitle();
        // A null or empty title leaves the map as AdLoader built it. For AdTalkAd, the key appears
        // only after a load returned at least one ad.
        if (!TextUtils.isEmpty(adTitle)) {
            AdLogger.debug(null, "getExtraStatistics put title " + adTitle);
            extraStatistics.put("ad_title_name", adTitle);
        }
        return extraStatistics;
    }
}
