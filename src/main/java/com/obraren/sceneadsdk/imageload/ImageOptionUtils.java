/*
 * Holds one shared Universal Image Loader option set that caches images in memory and on disk.
 */
package com.obraren.sceneadsdk.imageload;

import com.nostra13.universalimageloader.core.DisplayImageOptions;

/**
 * Universal Image Loader 的显示参数
 */
public class ImageOptionUtils {

    private static DisplayImageOptions defaultOption;

    /**
     * 默认参数：内存与磁盘缓存
     */
    public static DisplayImageOptions getDefaultOption() {
        // Built on the first call and reused after that, so callers share one instance.
        if (defaultOption == null) {
            defaultOption = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .build();
        }
        return defaultOption;
    }
}
