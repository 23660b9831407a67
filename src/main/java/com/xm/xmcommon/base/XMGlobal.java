package com.xm.xmcommon.base;

import android.app.Application;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.text.TextUtils;

import com.quaritor.common.utils.XmlDB;
import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.util.XMThreadManager;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * The SDK's global state: the application and config from preInit, the app's version and install
 * times, the first-open flag and the qid a share install switched to.
 */
public class XMGlobal {

    private static final String KEY_OPENED_BEFORE = "xm_key_opened_before";
    private static final String KEY_RESET_APP_QID = "xm_key_reset_app_qid";

    private static Application application;
    private static XMCommonConfig config;
    private static boolean sdkInit;
    private static boolean firstOpen;
    private static String appVer = "";
    private static String appVerInt = "";
    private static long firstInstallTime;
    private static long lastInstallTime;

    public static void preInit(Application app, XMCommonConfig commonConfig) {
        application = app;
        config = commonConfig;
        // Set first so anything queued on XMThreadManager during the rest of init uses the host's
        // pool.
        XMThreadManager.setExecutorService(commonConfig.getExecutorService());
        try {
            PackageInfo info = app.getPackageManager().getPackageInfo(app.getPackageName(), 0);
            appVer = info.versionName == null ? "" : info.versionName;
            appVerInt = String.valueOf(info.versionCode);
            firstInstallTime = info.firstInstallTime;
            lastInstallTime = info.lastUpdateTime;
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first start after an install is the one that finds no mark yet.
        firstOpen = !XmlDB.getBoolean(KEY_OPENED_BEFORE, false);
        XmlDB.saveBoolean(KEY_OPENED_BEFORE, true);
    }

    public static void init() {
        sdkInit = true;
    }

    public static boolean isSdkInit() {
        return sdkInit;
    }

    /**
     * Null before preInit.
     */
    public static Context getContext() {
        return application;
    }

    public static XMCommonConfig getConfig() {
        return config;
    }

    /**
     * Throws NullPointerException if called before preInit, since config is unset. The same holds
     * for the other config readers.
     */
    public static String getAppTypeId() {
        return config.getAppTypeId();
    }

    /**
     * The qid a share install switched to, else the one the app configured.
     */
    public static String getAppQid() {
        // Read from storage on every call, so a resetAppQid takes effect at once.
        String resetQid = XmlDB.getString(KEY_RESET_APP_QID, "");
        return TextUtils.isEmpty(resetQid) ? getCleanAppQid() : resetQid;
    }

    public static String getCleanAppQid() {
        return config.getAppQid();
    }

    /**
     * Saving "" brings back the configured qid, because an empty saved value is ignored.
     */
    public static void resetAppQid(String appQid) {
        XmlDB.saveString(KEY_RESET_APP_QID, appQid);
    }

    public static String getAppVer() {
        return appVer;
    }

    public static String getAppVerInt() {
        return appVerInt;
    }

    public static String getAppSmallVer() {
        return config.getSmallVer() == null ? "" : config.getSmallVer();
    }

    /**
     * The small version as digits, dots becoming "0" ("1.2" gives "102").
     */
    public static String getAppSmallVerInt() {
        // "1.10" gives "1010". Each dot becomes a zero, so differently split versions can give the
        // same digits.
        return getAppSmallVer().replace(".", "0");
    }

    /**
     * The install day as "yyMMdd".
     */
    public static String getInstallDate() {
        // Formatted in the device's time zone. With install time unknown (0), this gives the day
        // of the epoch.
        return new SimpleDateFormat("yyMMdd", Locale.US).format(new Date(firstInstallTime));
    }

    /**
     * When this version was last installed (ms).
     */
    public static long getAppLastInstallTime() {
        return lastInstallTime;
    }

    public static boolean isFirstOpen() {
        return firstOpen;
    }
}
