/*
 * Offers static accessors for device and security values. As shown, every getter returns null and
 * clearCacheCellInfo does nothing, so callers get null for each value.
 */
package com.xm.xmcommon.business.security;

public class SecurityInfoManagerDelegate {

    public static void clearCacheCellInfo() {

    }

    public static String getAppInfo() {
        return null;
    }

    public static String getLastGyroXYZ() {
        return null;
    }

    public static String getThisGyroXYZ() {
        return null;
    }

    public static String isRoot() {
        return null;
    }

    public static String getDeviceRestartTime() {
        return null;
    }

    public static String getBaseStation() {
        return null;
    }

    public static String openPassword() {
        return null;
    }
}
