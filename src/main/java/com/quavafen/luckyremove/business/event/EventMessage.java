/*
 * Immutable event with an integer code and an optional payload. The one-argument constructor
 * leaves data null, so receivers check the code before casting data.
 */
package com.quavafen.luckyremove.business.event;

/**
 * 经 EventBus 发出的账户消息：3 登录成功（data 为 LoginResultBean），4 退出登录
 */
public class EventMessage {

    private final int code;

    private final Object data;

    public EventMessage(int code) {
        this(code, null);
    }

    public EventMessage(int code, Object data) {
        this.code = code;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public Object getData() {
        return data;
    }
}
