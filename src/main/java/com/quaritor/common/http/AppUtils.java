/*
 * Static helpers that read app and device identity: distribution channel, version name, app label,
 * device id and a random id.
 */
package com.quaritor.common.http;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.text.TextUtils;

import com.quaritor.common.http.channel.ChannelReader;
import com.quaritor.core.BaseApplication;

import java.io.File;
import java.util.UUID;

public class AppUtils {
    /**
     * The channel of a build whose APK carries none.
     */
    public static final String DEFAULT_CHANNEL = "default";

    /**
     * The channel written into the APK signing block, or DEFAULT_CHANNEL.
     */
    public static String getChannel(Context context) {
        // sourceDir is the path of the installed APK, whose signing block is read for the channel.
        // A null result or an empty channel falls back to DEFAULT_CHANNEL.
        ChannelInfo info = ChannelReader.get(new File(context.getApplicationInfo().sourceDir));
        return info == null || TextUtils.isEmpty(info.getChannel()) ? DEFAULT_CHANNEL : info.getChannel();
    }

    public static String getVersionName(Context context) {
        try {
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            // An unknown package and a missing version name both give an empty string, never null.
            return info.versionName == null ? "" : info.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    @SuppressLint("HardwareIds")
    public static String getDeviceid() {
        // Settings.Secure.getString returns null when the setting is absent.
        return Settings.Secure.getString(BaseApplication.getAppContext().getContentResolver(),
                Settings.Secure.ANDROID_ID);
    }

    public static String generateUid() {
        // Removing the four hyphens leaves 32 hex digits.
        return UUID.randomUUID().toString().replace("-", "");
    }
}
