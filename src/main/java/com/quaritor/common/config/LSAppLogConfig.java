/*
 * Thin static forwarders to the SDK manager singleton; preInit, which receives the application and
 * config, is called before init, as AppConfig does.
 */
package com.quaritor.common.config;

import android.app.Application;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;

/**
 * 鑫脉工具SDK配置
 */
public class LSAppLogConfig {

    public static void preInit(Application application, XMCommonConfig xmCommonConfig) {
        XMCommonManager.getInstance().preInit(application, xmCommonConfig);
    }

    public static void init() {
        XMCommonManager.getInstance().init();
    }

}
