/*
 * Parsed multi-device check result; Lombok @Data supplies the getters and setters the JSON parser
 * uses.
 */
package com.quavafen.luckyremove.business.net.bean.account;

import java.io.Serializable;
import java.util.ArrayList;

import lombok.Data;

/**
 * 微信 openid 的多设备检查结果：isManyUser 为 0 时只有一台设备
 */
@Data
public class CheckManyUserDto {

    private int isManyUser;

    /**
     * Null when the response has no list.
     */
    private ArrayList<UserMessageDtos> userMessageDtos;

    /**
     * 一台设备上的账户：设备名、红包余额（元）、现金豆、该账户的 token
     */
    @Data
    public static class UserMessageDtos implements Serializable {

        private String mobileName;

        private double remain;

        private int coin;

        private String token;
    }
}
