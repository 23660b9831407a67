/*
 * Creates and registers one WeChat API object, held in static fields, so the rest of the app
 * reuses the same instance.
 */
package com.quaritor.common.utils;

import android.content.Context;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

/**
 * @Description : 微信登陆工具管理类，
 */

public class WXLoginEngineer {

    Context context;
    public static IWXAPI api;
    public static WXLoginEngineer engineer;


    public static WXLoginEngineer getEngineer(Context context) {
        // Only the first caller's context is kept; once the engineer exists, later contexts are
        // ignored.
        if (engineer == null)
            engineer = new WXLoginEngineer(context);
        return engineer;

    }

    private WXLoginEngineer(Context context) {
        this.context = context;
        initWX();
    }

    public void initWX() {
        api = WXAPIFactory.createWXAPI(context, null);
        api.registerApp("YOUR_WECHAT_APP_ID");
    }

    ;

    public boolean isClientValid() {
        // Relies on initWX having run, which the constructor does.
        return api.isWXAppInstalled();

    }

    public IWXAPI getIWXApi() {
        return api;
    }

}
