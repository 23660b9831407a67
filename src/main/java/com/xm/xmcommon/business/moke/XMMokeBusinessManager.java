/*
 * Builds a keep-alive status string and reads an ad SDK version by reflection. getKeepLiveStatus
 * joins the wallpaper flag and the daemon-service flag from the content provider, each defaulting
 * to "0", with a JSON object holding XMMokeFade.serviceReStartTime. For example, flags "1" and "0"
 * with restart time 123 give 10{"t":123}.
 */
package com.xm.xmcommon.business.moke;

import android.content.Context;

import com.xm.xmcommon.util.XMStringUtil;

import org.json.JSONObject;

import java.lang.reflect.Method;

public class XMMokeBusinessManager {

    private static final String DEFAULT_STATUS = "0";

    private static XMMokeBusinessManager mInstance;

    public static XMMokeBusinessManager getInstance() {
        if (mInstance == null) {
            synchronized (XMMokeBusinessManager.class) {
                if (mInstance == null) {
                    mInstance = new XMMokeBusinessManager();
                }
            }
        }
        return mInstance;
    }

    public String getKeepLiveStatus(Context context) {
        String wallpaperStatus = check(XMMokeContentProviderUtil.getString(context, XMMokeConstant.KEY_IS_WALLPAPER_RUNNING, DEFAULT_STATUS));
        String processStatus = check(XMMokeContentProviderUtil.getString(context, XMMokeConstant.KEY_IS_DAEMON_SERVICE_RUNNING, DEFAULT_STATUS));
        String time = getFormatReStartTime();
        return wallpaperStatus + processStatus + time;
    }

    /**
     * Invokes the static no-argument marker10 on XMMarker; returns null when the class or method
     * is absent, the call throws, or the result is not a String.
     */
    public String getAdSdkVersion() {
        String adSdkVersion = null;
        try {
            Class<?> clazz = Class.forName("com.xinmeng.xm.XMMarker");
            Method method = clazz.getDeclaredMethod("marker10");
            adSdkVersion = (String) method.invoke(null);
        } catch (Exception e) {

        }
        return adSdkVersion;
    }

    /**
     * Also maps a value that XMStringUtil treats as empty to "0", not only a missing key.
     */
    private String check(String info) {
        return XMStringUtil.isEmpty(info) ? DEFAULT_STATUS : info;
    }

    /**
     * With no restart recorded this yields {"t":0}.
     */
    private String getFormatReStartTime() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("t", XMMokeFade.serviceReStartTime);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }
}
