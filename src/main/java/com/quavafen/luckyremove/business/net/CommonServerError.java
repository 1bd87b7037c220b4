/*
 * Immutable error holding a message; BaseApiRequest fills it with the text form of the request
 * error.
 */
package com.quavafen.luckyremove.business.net;

/**
 * 服务器或网络返回的错误
 */
public class CommonServerError {

    private final String msg;

    public CommonServerError(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }
}
