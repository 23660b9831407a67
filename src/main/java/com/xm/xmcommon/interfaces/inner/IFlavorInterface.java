package com.xm.xmcommon.interfaces.inner;

import android.content.Context;

/**
 * sdk 各flavor差异化能力的定义接口类
 */
public interface IFlavorInterface {

    /**
     * 初始化安全sdk
     *
     * @param context
     */
    void initSecuritySdk(Context context);

    /**
     * 初始化sm id
     * @param context
     */
    void initShumeiSdk(Context context);

    /**
     * 获取sm_deviceId
     * @return
     */
    String getSmDeviceId();

    /**
     * Reads of the matching ids are expected only after the init calls, as with the other init/get
     * pairs.
     */
    void initMdidSdk(Context context);

    void initGoogleId(Context context);

    /**
     * May be empty or null before initGoogleId has finished; callers should not treat that as
     * final.
     */
    String getGoogleId();

    /**
     * 获取aaid
     * @return
     */
    String getAAID();

    /**
     * 获取包安装列表
     * @return
     */
    String getAppInfoList();

    /**
     * 获取oaid
     * @return
     */
    String getOAID();

    /**
     * 初始化包安装列表
     * @param context
     */
    void initAppList(Context context);

    /**
     * 获取来源app
     * @return
     */
    String getStartingProgram();

    /**
     * 获取sdk版本type
     * @return
     */
    String getSdkType();
}
