/*
 * Resolves the endpoint URLs the logging module posts to. Each getter asks AppHostLinkManager for
 * a host-supplied URL and keeps it only when XMStringUtil.isHttpLink accepts it; otherwise it
 * falls back to the built-in default from XMDefaultHostLinkConstant. Every method is static, keeps
 * no state and reads the manager fresh on each call, so a later change to the host links shows up
 * on the next lookup.
 */
package com.xm.xmlog.constant;

import com.xm.xmcommon.business.manager.AppHostLinkManager;
import com.xm.xmcommon.constants.XMDefaultHostLinkConstant;
import com.xm.xmcommon.util.XMStringUtil;

/**
 * @describe 日志模块API地址
 */

public class LogApiConstant {
    /**
     * 主站安装Api
     */
    public static String getInstallUrl() {
        // getInstance is called on each lookup rather than cached, so this class holds no
        // reference to the manager.
        String installUrl = AppHostLinkManager.getInstance().getInstallUrl();
        // Any value that isHttpLink rejects is dropped here, and the built-in default below is
        // used in its place.
        if (XMStringUtil.isHttpLink(installUrl)) {
            return installUrl;
        }

        return XMDefaultHostLinkConstant.getInstallUrl();
    }

    /**
     * 分享-安装Api
     */
    public static String getShareInstallUrl() {
        String shareInstallUrl = AppHostLinkManager.getInstance().getShareInstallUrl();
        if (XMStringUtil.isHttpLink(shareInstallUrl)) {
            return shareInstallUrl;
        }

        return XMDefaultHostLinkConstant.getShareInstallUrl();
    }

    /**
     * 启动Api
     */
    public static String getOpenUrl() {
        String openUrl = AppHostLinkManager.getInstance().getOpenUrl();
        if (XMStringUtil.isHttpLink(openUrl)) {
            return openUrl;
        }

        return XMDefaultHostLinkConstant.getOpenUrl();
    }

    /**
     * 事件统计API
     */
    public static String getAppActUrl() {
        String appactUrl = AppHostLinkManager.getInstance().getAppactUrl();
        if (XMStringUtil.isHttpLink(appactUrl)) {
            return appactUrl;
        }

        return XMDefaultHostLinkConstant.getAppactUrl();
    }

    /**
     * app在线时长API
     */
    public static String getAppOnlineUrl() {
        String appOnlineUrl = AppHostLinkManager.getInstance().getAppOnlineUrl();
        if (XMStringUtil.isHttpLink(appOnlineUrl)) {
            return appOnlineUrl;
        }

        return XMDefaultHostLinkConstant.getAppOnlineUrl();
    }

    /**
     * 页面在线时长API
     */
    public static String getPageOnlineUrl() {
        String pageOnlineUrl = AppHostLinkManager.getInstance().getPageOnlineUrl();
        if (XMStringUtil.isHttpLink(pageOnlineUrl)) {
            return pageOnlineUrl;
        }

        return XMDefaultHostLinkConstant.getPageOnlineUrl();
    }

    /**
     * 上报安装列表API
     */
    public static String getAppInstallListUrl() {
        String appInstallListUrl = AppHostLinkManager.getInstance().getAppInstallListUrl();
        if (XMStringUtil.isHttpLink(appInstallListUrl)) {
            return appInstallListUrl;
        }

        return XMDefaultHostLinkConstant.getAppInstallListUrl();
    }

    /**
     * 应用权限列表API
     */
    public static String getPermissionUrl() {
        // Permission reporting goes through the same check, so a malformed host value routes it to
        // the default endpoint rather than failing.
        String permissionUrl = AppHostLinkManager.getInstance().getPermissionUrl();
        if (XMStringUtil.isHttpLink(permissionUrl)) {
            return permissionUrl;
        }

        return XMDefaultHostLinkConstant.getPermissionUrl();
    }
}
