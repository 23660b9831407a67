/*
 * Lazily created singleton that starts the logging SDK in two steps. preInitXMLog builds the SDK
 * config from the app's channel and custom params and passes it to LSAppLogConfig.preInit, then
 * initSDK runs the full init. initConfig runs both steps in that order.
 */
package com.quaritor.common.config;

import android.app.Application;

import com.quaritor.common.http.AppUtils;
import com.quaritor.ls_xmlog.XmLogUtil;
import com.xm.xmcommon.XMCommonConfig;

/**
 * 初始化SDK
 */
public class AppConfig {

    private AppConfig() {

    }

    public static AppConfig getInstance() {
        return AppConfigHolder.INSTANCE;
    }

    /**
     * The holder class is loaded only on the first getInstance call, which gives lazy, thread-safe
     * creation without locking.
     */
    private static class AppConfigHolder {
        static final AppConfig INSTANCE = new AppConfig();
    }

    //初始化SDK
    public void initConfig(Application application) {
        preInitXMLog(application);
        initSDK();
    }

    public void preInitXMLog(Application application) {
        //鑫脉工具SDK
        String channel = AppUtils.getChannel(application);
        XMCommonConfig xmCommonConfig = new LSCommonConfig.Builder()
                //鑫脉项目名称
                .setAppTypeId("500009")
                //渠道号
                .setAppQid(channel)
                //用户参数
                .setCustomParams(XmLogUtil.getAppCustomParams())
                .build();
        LSAppLogConfig.preInit(application, xmCommonConfig);
    }

    public void initSDK() {
        LSAppLogConfig.init();
    }

}
