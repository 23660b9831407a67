package com.xm.xmlog.constant;

/**
 * @describe SharedPreferences key常量
 */

public class LogSpConstant {

    // 应用安装列表-上报时间
    public static final String KEY_INSTALL_APP_LIST_UPLOAD_TIME = "key_install_app_list_upload_time";
    // 应用安装列表-定时上报时间
    public static final String KEY_INSTALL_APP_LIST_TIMING_UPLOAD_TIME = "key_install_app_list_timing_upload_time";
    // 应用运行列表-上报时间
    public static final String KEY_RUNNING_APP_LIST_UPLOAD_TIME = "key_running_app_list_upload_time";
    // 应用权限列表-上报时间
    public static final String KEY_PERMISSION_LOG_UPLOAD_TIME = "key_permission_log_upload_time";
    // 当前启动的app版本
    public static final String KEY_APP_VER = "key_app_ver";
    // 最后一次启动app的方式
    public static final String KEY_LAST_OPEN_WAY = "key_last_openway";
    //安装日志参数更新- 再上报标志
    public static final String KEY_INSTALL_LOG_UP_IS_UPDATE = "key_install_log_up_value_is_update";

    //启动事件- 再上报标志-oaid
    public static final String KEY_OPEN_LOG_NEED_AGAIN_REPORT_OAID = "key_open_log_need_again_report_oaid";
    //安装事件- 再上报标志-oaid
    public static final String KEY_INSTALL_LOG_NEED_AGAIN_REPORT_OAID = "key_install_log_need_again_report_oaid";
    //安装事件- 再上报标志-IMEI
    public static final String KEY_INSTALL_LOG_NEED_AGAIN_REPORT_IME = "key_install_log_need_again_report_ime";
    //安装事件- 再上报标志-google_ad_id
    public static final String KEY_INSTALL_LOG_NEED_AGAIN_REPORT_GOOGLE_AD_ID = "key_install_log_need_again_google_ad_id";
    //安装事件- 再上报标志-shumei_deviceId
    public static final String KEY_INSTALL_LOG_NEED_AGAIN_REPORT_SHUMEI_DEVICE_ID = "key_install_log_need_again_shumei_deviceid";
    //安装事件- 再上报标志-attribution_info
    public static final String KEY_INSTALL_LOG_NEED_AGAIN_REPORT_ATTRIBUTION_INFO = "key_install_log_need_again_attribution_info";

}
