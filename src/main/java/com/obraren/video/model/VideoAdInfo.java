/*
 * Value holder for a video ad's URL and its duration; Lombok generates the accessors,
 * equals/hashCode and a constructor taking both fields in order.
 */
package com.obraren.video.model;

import lombok.AllArgsConstructor;
import lombok.Data;

/**
 * 视频广告信息：视频地址和时长（秒）
 */
@Data
@AllArgsConstructor
public class VideoAdInfo {
    private String videoUrl;
    private int duration;
}
