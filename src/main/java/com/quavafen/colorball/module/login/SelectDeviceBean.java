/*
 * Immutable, serializable bundle for the device-selection page: the per-device accounts from the
 * multi-device check, plus the WeChat nickname and openid.
 */
package com.quavafen.colorball.module.login;

import com.quavafen.luckyremove.business.net.bean.account.CheckManyUserDto;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 多设备选择页的参数：各设备的账户、微信昵称和 openid
 */
public class SelectDeviceBean implements Serializable {

    /**
     * Typed as ArrayList because ArrayList is Serializable and its elements implement
     * Serializable, so the whole bean can travel in Intent or route extras.
     */
    private final ArrayList<CheckManyUserDto.UserMessageDtos> list;
    private final String wxNickName;
    private final String wxOpenid;

    public SelectDeviceBean(ArrayList<CheckManyUserDto.UserMessageDtos> list, String wxNickName, String wxOpenid) {
        this.list = list;
        this.wxNickName = wxNickName;
        this.wxOpenid = wxOpenid;
    }

    public ArrayList<CheckManyUserDto.UserMessageDtos> getList() {
        return list;
    }

    public String getWxNickName() {
        return wxNickName;
    }

    public String getWxOpenid() {
        return wxOpenid;
    }
}
