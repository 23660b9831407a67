/*
 * Asks the package manager which package installed this app and returns its name, or "" when no
 * installer is recorded or the lookup throws.
 */
package com.xm.xmcommon.business.referrer;

import com.xm.xmcommon.base.XMGlobal;

/**
 * The app market the app was installed from (its package), "" when unknown.
 */
public class AppMarketReferrerManager {

    private static final AppMarketReferrerManager instance = new AppMarketReferrerManager();

    public static AppMarketReferrerManager getInstance() {
        return instance;
    }

    public String getRefQidInfo() {
        try {
            String installer = XMGlobal.getContext().getPackageManager()
                    .getInstallerPackageName(XMGlobal.getContext().getPackageName());
            // getInstallerPackageName returns null when no installer is recorded, and that becomes
            // "".
            return installer == null ? "" : installer;
        } catch (Exception e) {
            return "";
        }
    }
}
