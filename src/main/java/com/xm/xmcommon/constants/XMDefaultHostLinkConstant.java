/*
 * Builds the fallback log URLs as host + "log/" + name. The names are the same as the field names
 * AppHostLinkManager reads from the host-link table, so each getter has a matching fallback.
 */
package com.xm.xmcommon.constants;

/**
 * The built-in log addresses, used while the host-link table has none.
 */
public class XMDefaultHostLinkConstant {

    /**
     * For example, a host of "h/" and the name "open" give "h/log/open".
     */
    private static String log(String name) {
        return XMApiConstant.getHost() + "log/" + name;
    }

    public static String getInstallUrl() {
        return log("install");
    }

    public static String getShareInstallUrl() {
        return log("shareinstall");
    }

    public static String getOpenUrl() {
        return log("open");
    }

    public static String getAppactUrl() {
        return log("appact");
    }

    public static String getAppOnlineUrl() {
        return log("apponline");
    }

    public static String getPageOnlineUrl() {
        return log("pageonline");
    }

    public static String getAppInstallListUrl() {
        return log("appinstalllist");
    }

    public static String getPermissionUrl() {
        return log("permission");
    }
}
