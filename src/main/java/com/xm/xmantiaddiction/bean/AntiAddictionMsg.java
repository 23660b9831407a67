/*
 * Carries one parsed anti-addiction socket reply to callbacks. The socket manager fills every
 * field except msg from the server's data object. It sets msg only for a real-name reply whose
 * status is "5".
 */
package com.xm.xmantiaddiction.bean;

/**
 * 防沉迷 长连接消息实体类
 */
public class AntiAddictionMsg {

    private String status;

    private String overTime;

    /**
     * Filled with optLong, so a missing JSON field leaves this at 0, as with onlineTime.
     */
    private long totalTime;

    private long onlineTime;

    private String msg;

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getOverTime() {
        return overTime;
    }

    public void setOverTime(String overTime) {
        this.overTime = overTime;
    }

    public long getTotalTime() {
        return totalTime;
    }

    public void setTotalTime(long totalTime) {
        this.totalTime = totalTime;
    }

    public long getOnlineTime() {
        return onlineTime;
    }

    public void setOnlineTime(long onlineTime) {
        this.onlineTime = onlineTime;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
