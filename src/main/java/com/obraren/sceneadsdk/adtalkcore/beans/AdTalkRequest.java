/*
 * Builds the per-request parameters for an ad call, taking the client IP and connection type from
 * NetworkHelper and a random request id when constructed.
 */
package com.obraren.sceneadsdk.adtalkcore.beans;

import android.content.Context;

import com.obraren.sceneadsdk.adtalkcore.util.NetworkHelper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.UUID;

import lombok.Data;

@Data
public class AdTalkRequest {
    /**
     * 请求id
     */
    private String reqId;
    /**
     * 应用id
     */
    private String pId;
    /**
     * 使用者ip
     */
    private String clientIp;
    /**
     * 联网方式/格式
     */
    private int connectionType;
    /**
     * 运营商类型
     */
    private int operatorType;

    @Retention(RetentionPolicy.SOURCE)
    public @interface ConnectionType {
        /**
         * Named int values for the connectionType field, running from unknown at 0 to 5G at 5.
         */
        int unknown = 0;
        int wifi = 1;
        int flow2G = 2;
        int flow3G = 3;
        int flow4G = 4;
        int flow5G = 5;
    }

    /**
     * Creates a new instance.
     * @param context 上下文
     * @param pId
     */
    public AdTalkRequest(Context context, String pId) {
        this.pId = pId;
        // Both the client IP and the connection type come from this single lookup, so they
        // describe the same network snapshot.
        NetworkHelper.NetworkInfo info = NetworkHelper.getNetworkInfo(context);
        this.clientIp = info.getClientIp();
        this.connectionType = info.getConnectionType();
        this.operatorType = 0;
        // A fresh random UUID gives each request object its own id.
        this.reqId = UUID.randomUUID().toString();
    }
}
