/*
 * Mutable holder for five string settings of a third-party SDK: host, organization code, app id,
 * publish key and a second key. Every field starts as null, and each setter stores its argument as
 * given, with no checks, so empty strings and nulls are kept.
 */
package com.xm.xmcommon.interfaces.config;

/**
 * 数美参数配置
 */
public class ShuMeiParamConfig {
    // 数美区域域名
    private String host;
    // 数美提供的orgcode
    private String organization;
    /**
     * Holds the application id and, like the other fields, stays null until its setter is called.
     */
    private String appid;
    // 数美分配的业务ID
    private String publishKey;
    // 数美提供的另一套秘钥
    private String ainfoKey;

    public String getHost() {
        return host;
    }

    public void setHost(String host) {
        this.host = host;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getAppid() {
        return appid;
    }

    public void setAppid(String appid) {
        this.appid = appid;
    }

    public String getPublishKey() {
        return publishKey;
    }

    public void setPublishKey(String publishKey) {
        this.publishKey = publishKey;
    }

    public String getAinfoKey() {
        return ainfoKey;
    }

    public void setAinfoKey(String ainfoKey) {
        this.ainfoKey = ainfoKey;
    }
}
