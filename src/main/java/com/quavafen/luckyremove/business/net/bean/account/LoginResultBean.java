/*
 * Parsed login result. The no-argument constructor and Lombok setters let the JSON parser build
 * it, and the all-arguments constructor builds one directly.
 */
package com.quavafen.luckyremove.business.net.bean.account;

import lombok.AllArgsConstructor;
import lombok.Data;
import lombok.NoArgsConstructor;

/**
 * 登录结果：是否新用户（1 是）和登录 token
 */
@Data
@NoArgsConstructor
@AllArgsConstructor
public class LoginResultBean {

    private int isNewUser;

    private String token;
}
