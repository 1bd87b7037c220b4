/*
 * Creates the loader for one config item of a registered ad source; AdWorker skips a null result
 * and moves on to the next configured item.
 */
package com.obraren.sceneadsdk.ad.loader;

import android.app.Activity;

import com.obraren.sceneadsdk.ad.data.PositionConfigBean;
import com.obraren.sceneadsdk.ad.source.AdSource;
import com.obraren.sceneadsdk.core.AdConfig;
import com.obraren.sceneadsdk.core.AdLoadCallback;

/**
 * 广告源的加载器生成者，不支持的广告类型返回 null
 */
public interface IAdLoaderGenerator {

    AdLoader createLoader(Activity activity, AdSource adSource, PositionConfigBean.PositionConfigItem item,
                          AdConfig adConfig, AdLoadCallback callback, String positionId);
}
