package com.obraren.sceneadsdk.adtalkcore.beans;

import lombok.Data;

/**
 * 请求结果：数据，广告加载成功时还有它的视频控制器
 */
@Data
public class BaseResult<T> {
    private final T data;
}
