package com.obraren.stepaward.push.service;

/**
 * 个推推送的接收服务。推送 SDK 不在本工程里，这里只保存它分配的 clientId，未分配时为 null
 */
public class GTPushReceiverIntentService {

    public static String clientId;
}
