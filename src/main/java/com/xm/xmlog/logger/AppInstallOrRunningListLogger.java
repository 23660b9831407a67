package com.xm.xmlog.logger;

import android.app.ActivityManager;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

import com.quaritor.common.utils.XmlDB;
import com.xm.xmcommon.XMParam;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.http.XMRequestCallback;
import com.xm.xmcommon.util.XMDateUtil;
import com.xm.xmcommon.util.XMPermissionUtil;
import com.xm.xmcommon.util.XMThreadManager;
import com.xm.xmlog.constant.LogApiConstant;
import com.xm.xmlog.constant.LogSpConstant;
import com.xm.xmlog.util.XMAppLogUtil;

import org.json.JSONObject;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Once a day each: the installed-app list, the running-app list and the app's permissions, checked
 * at start and then every hour.
 */
public class AppInstallOrRunningListLogger {

    /**
     * One hour in milliseconds: 60 * 60 * 1000 = 3,600,000.
     */
    private static final long POLL_INTERVAL = 60 * 60 * 1000;

    /**
     * The main-looper handler only schedules. The gathering and sending run on XMThreadManager, so
     * the package and process queries stay off the main thread.
     */
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private static final Runnable poll = new Runnable() {
        @Override
        public void run() {
            XMThreadManager.execute(new Runnable() {
                @Override
                public void run() {
                    // Each list is only gathered when it is due.
                    if (!sentToday(LogSpConstant.KEY_INSTALL_APP_LIST_UPLOAD_TIME)) {
                        // The installed and running lists go to the same address and are told
                        // apart by "type".
                        upload(LogSpConstant.KEY_INSTALL_APP_LIST_UPLOAD_TIME, LogApiConstant.getAppInstallListUrl(), "install", XMParam.getAppInfoList());
                    }
                    if (!sentToday(LogSpConstant.KEY_RUNNING_APP_LIST_UPLOAD_TIME)) {
                        upload(LogSpConstant.KEY_RUNNING_APP_LIST_UPLOAD_TIME, LogApiConstant.getAppInstallListUrl(), "running", getRunningAppList());
                    }
                    if (!sentToday(LogSpConstant.KEY_PERMISSION_LOG_UPLOAD_TIME)) {
                        upload(LogSpConstant.KEY_PERMISSION_LOG_UPLOAD_TIME, LogApiConstant.getPermissionUrl(), "permission", getPermissions());
                    }
                }
            });
            // Reschedules itself every hour whether or not the uploads succeed; nothing here stops
            // the chain.
            handler.postDelayed(this, POLL_INTERVAL);
        }
    };

    public static void pollStart() {
        // Removing first keeps repeated pollStart calls from starting a second hourly chain. It
        // also runs a check at once.
        handler.removeCallbacks(poll);
        handler.post(poll);
    }

    /**
     * The time of the last successful upload; 0 (never sent) is not today.
     */
    private static boolean sentToday(String timeKey) {
        return XMDateUtil.isToday(XmlDB.getLong(timeKey, 0));
    }

    private static void upload(final String timeKey, String url, String type, String list) {
        Map<String, String> params = new HashMap<>();
        params.put("type", type);
        params.put("list", list);
        XMAppLogUtil.post(url, params, new XMRequestCallback() {
            @Override
            public void onSuccess(String response) {
                // The time is saved only on success, so a failed upload is tried again at the next
                // hourly check.
                XmlDB.saveLong(timeKey, System.currentTimeMillis());
            }

            @Override
            public void onFailure(String error) {
            }
        });
    }

    /**
     * Process names joined by commas with no trailing comma, e.g. "a,b,c". Returns "" when the
     * system returns none.
     */
    private static String getRunningAppList() {
        StringBuilder builder = new StringBuilder();
        ActivityManager manager = (ActivityManager) XMGlobal.getContext().getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processes = manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                builder.append(builder.length() == 0 ? "" : ",").append(process.processName);
            }
        }
        return builder.toString();
    }

    /**
     * The permissions the app asks for, each with 1 when granted and 0 when not.
     */
    private static String getPermissions() {
        JSONObject permissions = new JSONObject();
        try {
            Context context = XMGlobal.getContext();
            PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            // Null when the app declares no permissions. The result is then "{}", as it is when
            // the lookup throws.
            if (info.requestedPermissions != null) {
                for (String permission : info.requestedPermissions) {
                    permissions.put(permission, XMPermissionUtil.hasPermissions(context, permission) ? "1" : "0");
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return permissions.toString();
    }
}
