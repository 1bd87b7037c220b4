/*
 * Builds an HTML page that holds one full-screen, borderless iframe for display in the common web
 * page. The frame's source is the URL after BaseNetController.resolveServer.
 */
package com.quavafen.luckyremove.business.net;

import com.obraren.sceneadsdk.net.BaseNetController;

/**
 * 网页内容：把一个网页地址包成通用网页页面显示的 html
 */
public class WebContentUtil {

    /**
     * 整页显示该地址的 html（地址按服务器设置替换）
     */
    public static String getHtml(String url) {
        // The viewport tag matches the page to the device width, and the zero body margin with a
        // 100vh frame lets the frame fill the screen.
        return "<html><head><meta name=\"viewport\" content=\"width=device-width\"></head>"
                + "<body style=\"margin:0\"><iframe src=\"" + BaseNetController.resolveServer(url)
                + "\" style=\"border:0;width:100%;height:100vh\"></iframe></body></html>";
    }
}
