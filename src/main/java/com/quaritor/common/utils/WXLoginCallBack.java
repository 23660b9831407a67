/*
 * Receives a WeChat authorization result: the code and echoed state, or an error.
 */
package com.quaritor.common.utils;

/**
 * @Desciption : 使用说明：//监听请求事件
 */
public interface WXLoginCallBack {

    void onSuccess(String code, String state);

    void onError(int errorCode, String errStr);

}
