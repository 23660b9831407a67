/*
 * Entry point of the logging module. init registers XMAppLogUtil callbacks with the activity
 * lifecycle monitor and XMServiceManager, and sets the share-install upload proxy. It then starts
 * a first install upload and a re-report, and starts the flavor-specific logic. The other methods
 * forward reports to the individual logger classes.
 */
package com.xm.xmlog;

import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.shareIntall.XMShareInstallUtil;
import com.xm.xmcommon.manager.XMServiceManager;
import com.xm.xmlog.base.XMLogFlavorShade;
import com.xm.xmlog.bean.XMActivityBean;
import com.xm.xmlog.bean.XMCustomInstallParamBean;
import com.xm.xmlog.bean.XMCustomOpenParamBean;
import com.xm.xmlog.logger.ActivityLogger;
import com.xm.xmlog.logger.CustomInstallLogger;
import com.xm.xmlog.logger.CustomOpenLogger;
import com.xm.xmlog.logger.InstallLogger;
import com.xm.xmlog.logger.OpenLogger;
import com.xm.xmlog.util.XMAppLogUtil;

public class XMLogManager {
    private static XMLogManager mInstance;

    private XMLogManager() {

    }

    public static XMLogManager getInstance() {
        if (mInstance == null) {
            synchronized (XMLogManager.class) {
                if (mInstance == null) {
                    mInstance = new XMLogManager();
                }
            }
        }
        return mInstance;
    }

    /**
     * Calling init more than once adds the same callbacks to XMServiceManager's lists again, since
     * those lists do not reject duplicates.
     */
    public void init() {
        // 监听当前app是否在前台
        XMAppLogUtil.appLifeCallback.tryTriggerAppForeground();
        XMActivityLifecycleMonitor.addAppLifeCallback(XMAppLogUtil.appLifeCallback);
        // 注入各个服务id的callback
        XMServiceManager.getInstance().addOaidCallback(XMAppLogUtil.oaidCallback);
        XMServiceManager.getInstance().addDeviceIdCallback(XMAppLogUtil.smDeviceIdCallback);
        XMServiceManager.getInstance().addGoogleIdCallback(XMAppLogUtil.googleIdCallback);
        XMServiceManager.getInstance().addAttributionInfoCallback(XMAppLogUtil.attributionInfoCallback);
        XMServiceManager.getInstance().setXmMokeCallBack(XMAppLogUtil.mokeCallBack);
        //注入shareInstall获取手机状态允许后的回调
        XMShareInstallUtil.setShareInstallUploadProxy(XMAppLogUtil.shareInstallLogUploadProxy);

        // 主动的调用一次不需要等待android_id、oaid等的安装上报
        InstallLogger.uploadInstallLogIfNeed(false);
        // 激活log重报
        XMShareInstallUtil.reReportLogIfNeed();
        // 初始化flavor侧的日志逻辑
        XMLogFlavorShade.getInstance().init();
    }

    /**
     * 设置wakeFrom方式
     * @param wakeFrom
     */
    public void setWakeWay(String wakeFrom) {
        // Stored without checks in a static field of OpenLogger; a later call overwrites it, and
        // null is accepted.
        OpenLogger.wakeFrom = wakeFrom;
    }

    /**
     * 授权read_state之后的回调
     */
    public void onReadPhoneStatePermissionGranted() {
        // Does nothing until the SDK reports itself initialised, so a grant that arrives earlier
        // triggers no upload from here.
        if (!XMGlobal.isSdkInit()) {
            return;
        }
        // Passes true, whereas init passes false, and then sends an open log with "1"; both run
        // only after the initialisation check above.
        InstallLogger.uploadInstallLogIfNeed(true);
        OpenLogger.uploadOpenLog("1", false);
    }

    /**
     * 上报act单独接口
     * @param bean
     */
    public void reportActivityLog(XMActivityBean bean) {
        // Forwards the bean unchanged; no initialisation check is made here.
        ActivityLogger.appAct(bean);
    }

    /**
     * 必须初始化后再上报
     *
     * @param bean
     */
    public void reportCustomInstallLog(XMCustomInstallParamBean bean) {
        // Unlike onReadPhoneStatePermissionGranted, this method does not check XMGlobal.isSdkInit,
        // so the caller must ensure initialisation.
        CustomInstallLogger.uploadInstallLog(bean);
    }

    /**
     * 必须初始化后再上报
     *
     * @param bean
     */
    public void reportCustomOpenLog(XMCustomOpenParamBean bean) {
        CustomOpenLogger.uploadOpenLog(bean);
    }
}
