/*
 * Names of the two keys under which the keep-alive "running" flags are stored.
 */
package com.xm.xmcommon.business.moke;

public class XMMokeConstant {

    public static final String KEY_IS_WALLPAPER_RUNNING = "key_is_wallpaper_running";

    public static final String KEY_IS_DAEMON_SERVICE_RUNNING = "key_is_daemon_service_running";
}
