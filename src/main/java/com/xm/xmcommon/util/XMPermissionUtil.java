/*
 * Checks whether every listed runtime permission is granted.
 */
package com.xm.xmcommon.util;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;

import androidx.core.content.ContextCompat;

public class XMPermissionUtil {
    /**
     * 判断对应的权限是否已获取
     *
     * @param context
     * @param permissions
     * @return
     */
    public static boolean hasPermissions(Context context, String... permissions) {
        // Below API 23, permissions are granted at install time, so the answer is true. With no
        // permissions passed, the loop is skipped and the result is also true.
        if (Build.VERSION.SDK_INT < 23) {
            return true;
        }
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false;
            }
        }
        return true;
    }
}
