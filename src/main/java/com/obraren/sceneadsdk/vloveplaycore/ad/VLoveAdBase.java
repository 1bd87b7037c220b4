/*
 * Shared base for the VLove ad loaders. It keeps the activity as a Context, gives subclasses
 * notifyAdShown and notifyAdClicked as wrappers over the inherited show and click reports, and
 * adds each subclass's ad title to the statistics map that the parent loader builds.
 */
package com.obraren.sceneadsdk.vloveplaycore.ad;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.loader.AdLoader;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoadCallback;
import com.obraren.sceneadsdk.log.AdLogger;

import java.util.Map;

public abstract class VLoveAdBase extends AdLoader {
    protected Context context;
    protected VLoveAdBase(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem positionConfigItem, AdConfig adConfig, AdLoadCallback callback, String positionId) {
        super(activity, adSource, positionConfigItem, adConfig, callback, positionId);
        this.context = activity;
    }

    /**
     * Subclasses call this from every onAdShow callback, after adListener (if any) has been told.
     */
    protected void notifyAdShown() {
        notifyShown();
    }

    protected void notifyAdClicked() {
        notifyClicked();
    }

    /**
     * Adds the title of the loaded ad to the statistics, when there is one.
     */
    @Override
    protected Map<String, Object> getExtraStatistics() {
        // getTitle returns null until a subclass load succeeds, and TextUtils.isEmpty treats null
        // and "" alike, so ad_title_name is then left out rather than stored empty.
        Map<String, Object> extraStatistics = super.getExtraStatistics();
        String adTitle = getTitle();
        if (!TextUtils.isEmpty(adTitle)) {
            AdLogger.debug(null, "getExtraStatistics put title " + adTitle);
            extraStatistics.put("ad_title_name", adTitle);
        }
        return extraStatistics;
    }

    /**
     * Each subclass here returns the title saved in its onLoadSuccess, so the value follows the
     * last successful load.
     */
    protected abstract String getTitle();
}
