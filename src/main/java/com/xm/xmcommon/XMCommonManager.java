/*
 * Single process-wide entry point that starts the common SDK in two steps and forwards later calls
 * to its managers. preInit validates the Application and XMCommonConfig, hands both to XMGlobal
 * and registers the activity lifecycle monitor. init then completes XMGlobal setup, attaches a
 * foreground listener and starts device-id, risk, app-list and location work using XMGlobal's
 * context. Whenever the monitor reports the app coming to the front, the listener refetches host
 * links and srcqid data. The remaining public methods are one-line delegates.
 */
package com.xm.xmcommon;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.text.TextUtils;

import com.xm.xmcommon.base.XMActivityLifecycleMonitor;
import com.xm.xmcommon.base.XMFlavorShade;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.business.location.XMLocationManager;
import com.xm.xmcommon.business.manager.AppHostLinkManager;
import com.xm.xmcommon.business.manager.AppSrcqidManager;
import com.xm.xmcommon.business.moke.XMMokeReceiver;
import com.xm.xmcommon.business.shareIntall.XMShareInstallUtil;
import com.xm.xmcommon.interfaces.IAttributionInfoCallback;

public class XMCommonManager {

    /**
     * Read without a lock on the fast path in getInstance; volatile, so it is seen fully built.
     */
    private static volatile XMCommonManager mInstance;

    public static XMCommonManager getInstance() {

        // Double-checked locking. The outer check skips the lock once the instance exists. The
        // inner check stops two threads that both saw null from each creating one.
        if (mInstance == null) {

            synchronized (XMCommonManager.class) {

                if (mInstance == null) {
                    mInstance = new XMCommonManager();
                }
            }
        }

        return mInstance;
    }

    private XMCommonManager() {
        super();
    }

    /**
     * Throws IllegalArgumentException for a null application, a null config or an empty appTypeId,
     * before touching any global state. A rejected call therefore leaves nothing half set up.
     */
    public void preInit(Application application, XMCommonConfig config) {

        if (application == null) {

            throw new IllegalArgumentException("application can not be null");
        }

        if (config == null) {

            throw new IllegalArgumentException("config can not be null");
        }

        if (TextUtils.isEmpty(config.getAppTypeId())) {

            throw new IllegalArgumentException("appTypeId can not be null");
        }

        XMGlobal.preInit(application, config);

        XMActivityLifecycleMonitor.register(application);
    }

    public void init() {

        // Expected to run after preInit, which is where XMGlobal is given the application. Every
        // step below reads its context back from XMGlobal.
        XMGlobal.init();

        // Triggered by hand before the listener is registered. This way an app that is already in
        // the foreground when init runs still gets its host link and srcqid fetch.
        commonAppLifeCallback.tryTriggerAppForeground();
        XMActivityLifecycleMonitor.addAppLifeCallback(commonAppLifeCallback);

        Context context = XMGlobal.getContext();

        // 初始化mdid sdk
        XMFlavorShade.getInstance().initMdidSdk(context);

        // 初始化数美sdk
        XMFlavorShade.getInstance().initShumeiSdk(context);

        // 初始化风险控制SDK
        XMFlavorShade.getInstance().initSecuritySdk(context);

        // 初始化google id
        XMFlavorShade.getInstance().initGoogleId(context);

        // 初始化app list
        XMFlavorShade.getInstance().initAppList(context);

        // 加载地址位置
        XMLocationManager.getInstance().startLoadLocation(context);

        // 注册moke广播接收器
        XMMokeReceiver.register(context);
    }

    public void handleShareInstallData(Context context, String json) {
        XMShareInstallUtil.handleShareInstallData(context, json);
    }

    public void clearInviteInfoAfterLogin() {
        XMShareInstallUtil.clearInviteInfoAfterLogin();
    }

    public void fetchAttributionInfo(IAttributionInfoCallback callback) {
        AppSrcqidManager.getInstance().fetchAttributionInfo(callback);
    }

    /**
     * 开始获取定位
     */
    public void startLoadLocation(Context context) {
        XMLocationManager.getInstance().startLoadLocation(context);
    }

    public void setAttributionInfo(String key, String value) {
        AppSrcqidManager.getInstance().setAttributionInfo(key, value);
    }

    /**
     * Assigned when the singleton is constructed, so it already exists when init uses it, even
     * though it is declared after the methods. onAppBackground does nothing.
     */
    private XMActivityLifecycleMonitor.AppLifeCallback commonAppLifeCallback = new XMActivityLifecycleMonitor.AppLifeCallback() {
        @Override
        public void onAppForeground(Activity activity) {

            /**
             * 拉取host link
             */
            AppHostLinkManager.getInstance().fetchHostLink();

            /**
             * App切到前台时重新拉取srcqid数据
             */
            AppSrcqidManager.getInstance().fetchDataFromServer(null);
        }

        @Override
        public void onAppBackground(Activity activity) {

        }

        @Override
        public void tryTriggerAppForeground() {

            boolean isAppOnForeground = XMActivityLifecycleMonitor.isAppOnForeground();

            if (isAppOnForeground) {
                // null is passed because onAppForeground never reads its Activity argument.
                onAppForeground(null);
            }
        }
    };
}
