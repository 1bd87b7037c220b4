/*
 * Data holder that JSON parsing fills, through its setter, with the distinct id from the server.
 */
package com.quavafen.luckyremove.business.net.bean;

/**
 * 服务器给出的神策 distinct id
 */
public class SensorsDistinctId {

    private String distinctId;

    public String getDistinctId() {
        return distinctId;
    }

    public void setDistinctId(String distinctId) {
        this.distinctId = distinctId;
    }
}
