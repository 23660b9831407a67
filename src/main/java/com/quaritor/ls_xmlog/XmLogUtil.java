/*
 * Runs a two-stage start-up of the xmcommon and xmlog libraries, only in the app's main process.
 * preInitXM builds the common config with the shared AppCustomParams as its source of user fields
 * and an optional organization setting, then hands it to XMCommonManager.preInit. initXM runs both
 * managers' init and records in SharedPreferences that init has happened. That stored flag lets
 * initXM fire the registered listener on the first run only, and isCanInitXm exposes it to
 * callers. writeLog builds an activity bean from six strings and reports it through XMLogManager.
 */
package com.quaritor.ls_xmlog;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xm.xmcommon.XMCommonConfig;
import com.xm.xmcommon.XMCommonManager;
import com.xm.xmcommon.business.mdid.XMJLibraryHelper;
import com.xm.xmcommon.interfaces.config.ShuMeiParamConfig;
import com.xm.xmlog.XMLogManager;
import com.xm.xmlog.bean.XMActivityBean;

public class XmLogUtil {

    /**
     * One shared instance. Its user info is swapped through getAppCustomParams().setUserInfo, and
     * preInitXM passes this same object to the config builder.
     */
    private static AppCustomParams appCustomParams = new AppCustomParams();
    protected static OnFristInitXmListener onFristInitXmListener;

    public static AppCustomParams getAppCustomParams() {
        return appCustomParams;
    }

    /**
     * 初始化 xmcommon 和 xmlog
     */
    public static void initXM(Application app) {
        if (!isMainProcess(app)) {
            //在非主进程中不进行统计
            return;
        }
        Log.d("dddd", "初始化新萌log-----------------");
        // Read before the flag is written below. On a first launch the flag is false, so
        // isFirstInit is true and the listener fires. On every later launch the flag is true, so
        // it does not fire.
        boolean isFirstInit = !isCanInitXm(app);
        XMCommonManager.getInstance().init();
        XMLogManager.getInstance().init();
        // apply() writes to disk asynchronously but updates the in-memory value at once, so
        // isCanInitXm returns true right after this call.
        app.getSharedPreferences("XmLoginCanInit", Context.MODE_PRIVATE).edit().putBoolean("isCanInitXm", true).apply();
        // The listener is a static set separately. If it is registered after the first initXM,
        // that first-init event is not delivered.
        if (isFirstInit && onFristInitXmListener != null) {
            onFristInitXmListener.onInitXm();
        }
    }

    public static boolean isCanInitXm(Context app) {
        return app.getSharedPreferences("XmLoginCanInit", Context.MODE_PRIVATE).getBoolean("isCanInitXm", false);
    }

    /**
     * 预初始化
     *
     * @param application
     * @param xmAppTypeId
     * @param muid
     * @param organization
     * @param isTest
     */
    public static void preInitXM(Application application, String xmAppTypeId, String muid, String organization, boolean isTest) {
        if (!isMainProcess(application)) {
            //在非主进程中不进行统计
            return;
        }

        XMCommonConfig.Builder builder = new XMCommonConfig.Builder().
                setAppTypeId(xmAppTypeId).setAppQid(muid)
                .setTest(isTest)
                .setCustomParams(appCustomParams);
        // A null or empty organization skips the ShuMei config entirely. Otherwise the app's
        // package name is used as its app id.
        if (organization != null && organization.length() > 0) {
            //设置数美防控组织参数
            ShuMeiParamConfig shuMeiParamConfig = new ShuMeiParamConfig();
            shuMeiParamConfig.setOrganization(organization);
            shuMeiParamConfig.setAppid(application.getPackageName());
            builder.setShuMeiParamConfig(shuMeiParamConfig);
        }


        XMCommonManager.getInstance().preInit(application, builder.build());
    }


    public static void XMJLibraryHelperInitEntry(Context context) {
        XMJLibraryHelper.initEntry(context);
    }

    /**
     * 上传日志
     *
     * @param actentryid 活动入口id（XMActivityBean类成员）
     * @param entrytype  活动入口名称（XMActivityBean类成员）
     * @param materialid 素材id（XMActivityBean类成员）
     * @param type       日志类型（XMActivityBean类成员）
     * @param actid      活动id（XMActivityBean类成员）
     * @param subactid   子活动id（XMActivityBean类成员）
     */
    public static void writeLog(String actentryid, String entrytype, String materialid, String type, String actid, String subactid) {
        XMActivityBean bean = new XMActivityBean.Builder().
                setActentryid(actentryid)
                .setEntrytype(entrytype)
                .setMaterialid(materialid)
                .setType(type)
                .setActid(actid)
                .setSubactid(subactid).build();
        XMLogManager.getInstance().reportActivityLog(bean);
    }

    private static boolean isMainProcess(Context mContext) {
        // A secondary process such as one named com.example:push does not match the package name.
        // An unmatched pid gives the empty name, which also fails the check.
        return mContext.getPackageName().equals(getCurrentProcessName(mContext));
    }

    private static String getCurrentProcessName(Context context) {
        int pid = android.os.Process.myPid();
        String processName = "";
        ActivityManager manager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Scans the running processes for this pid. The last match wins, and if nothing matches
        // the empty string is returned.
        for (ActivityManager.RunningAppProcessInfo process : manager.getRunningAppProcesses()) {
            if (process.pid == pid) {
                processName = process.processName;
            }
        }
        return processName;
    }

    public static void setOnFristInitXmListener(OnFristInitXmListener onFristInitXmListener) {
        XmLogUtil.onFristInitXmListener = onFristInitXmListener;
    }

    /**
     * Callback that initXM invokes when it runs while the stored flag is still unset.
     */
    public interface OnFristInitXmListener {
        public void onInitXm();
    }
}
