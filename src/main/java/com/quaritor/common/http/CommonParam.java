/*
 * Collects the device, app, user and location values sent with requests and turns them into one
 * string map through toCommonMap. A single instance is shared through getInstance, so values
 * cached in it are seen by every caller. Most getters fill their field from XMParam, AppUtils,
 * NetworkUtils or the platform the first time it is empty and keep that value. A few fall back on
 * each call without storing anything. Login state is read from the token stored in XmlDB on every
 * call rather than from a field.
 */
package com.quaritor.common.http;

import android.os.Build;
import android.text.TextUtils;

import com.quaritor.common.utils.MD5Utils;
import com.quaritor.common.utils.NetworkUtils;
import com.quaritor.common.utils.XmlDB;
import com.quaritor.core.BaseApplication;
import com.xm.xmcommon.XMParam;

import java.util.HashMap;

/**
 * 默认的公共参数
 */
public class CommonParam {
    private String imei;
    private String deviceid;
    private String muid;
    private String obatchid;
    private String aaid;
    private String pixel;
    /**
     * This default is non-empty, so getApptypeid only asks XMParam after a setter has set it to
     * null or empty.
     */
    private String apptypeid = "500009";
    private String appqid;
    private String appcqid;
    private String oaid;
    /**
     * As with apptypeid, this default keeps getOs from querying XMParam unless the field is set to
     * null or empty.
     */
    private String os = "Android";
    private String osversion;
    private String device;
    private String devicebrand;
    private String network;
    private String appver;
    private String appverint;
    private String projectCode = "apgf";
    /**
     * Defaults to "0", so getIstourist only queries XMParam after a setter empties it.
     */
    private String istourist = "0";
    private String isyueyu;
    private String token;
    private String uuid;
    private String channel;
    private String province;
    private String city;
    private String country;
    private String accid;

    public String getAppverint() {
        // With no value set, the version name is used with each dot replaced by "0", so "2.1.5"
        // becomes "20105". The result is not stored, so it is recomputed on every call.
        if (TextUtils.isEmpty(appverint)) {
            return AppUtils.getVersionName(BaseApplication.getAppContext()).replace(".", "0");
        }
        return appverint;
    }

    public void setAppverint(String appverint) {
        this.appverint = appverint;
    }

    public String getDevicebrand() {
        // The fallback to Build.BRAND is not cached. getOsversion, getDevice and getAppver follow
        // the same pattern with their own fallbacks.
        if (TextUtils.isEmpty(devicebrand)) {
            return Build.BRAND;
        }
        return devicebrand;
    }

    public void setDevicebrand(String devicebrand) {
        this.devicebrand = devicebrand;
    }

    public String getProvince() {
        return province;
    }

    public void setProvince(String province) {
        this.province = province;
    }

    public String getCity() {
        // The value is cached once it is non-empty. If XMParam still returns empty, the next call
        // asks again.
        if (TextUtils.isEmpty(city)) {
            city = XMParam.getCity();
        }
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getCountry() {
        if (TextUtils.isEmpty(country)) {
            // The country key is filled from XMParam's district value.
            country = XMParam.getDistrict();
        }
        return country;
    }

    public void setCountry(String country) {
        this.country = country;
    }

    public String getAppver() {
        if (TextUtils.isEmpty(appver)) {
            return AppUtils.getVersionName(BaseApplication.getAppContext());
        }
        return appver;
    }

    public void setAppver(String appver) {
        this.appver = appver;
    }

    public String getApptypeid() {
        if (TextUtils.isEmpty(apptypeid)) {
            apptypeid = XMParam.getAppTypeId();
        }
        return apptypeid;
    }

    public void setApptypeid(String apptypeid) {
        this.apptypeid = apptypeid;
    }

    public String getProjectCode() {
        return projectCode;
    }

    public String getNetwork() {
        // Network status is read once and then cached, so later connectivity changes do not reach
        // the map until setNetwork replaces it.
        if (TextUtils.isEmpty(network)) {
            network = NetworkUtils.getNetWorkStatus(BaseApplication.getAppContext());
        }
        return network;
    }

    public void setNetwork(String network) {
        this.network = network;
    }

    public String getIstourist() {
        if (TextUtils.isEmpty(istourist)) {
            istourist = XMParam.getIstourist();
        }
        // Any stored non-empty token gives "1", whatever XMParam returned; the field is left as it
        // was, so after logout the value is the tourist one again.
        if (!TextUtils.isEmpty(XmlDB.getString("key_token", ""))) {
            return "1";
        }
        return istourist;
    }

    public void setIstourist(String istourist) {
        this.istourist = istourist;
    }

    public String getAaid() {
        if (TextUtils.isEmpty(aaid)) {
            aaid = XMParam.getAAID();
        }
        return aaid;
    }

    public void setAaid(String aaid) {
        this.aaid = aaid;
    }

    public String getObatchid() {
        if (TextUtils.isEmpty(obatchid)) {
            // This is built once from the current time plus imei and device id, and stays the same
            // until setObatchid replaces it. Calling getImei and getDeviceid here also fills those
            // two caches.
            obatchid = MD5Utils.parseStrToMd5L16(System.currentTimeMillis() + getImei() + getDeviceid());
        }
        return obatchid;
    }

    public void setObatchid(String obatchid) {
        this.obatchid = obatchid;
    }

    public String getPixel() {
        // Recomputed on every call as width*height from the current display metrics, e.g.
        // "1080*2340". The field only holds the last result.
        pixel = BaseApplication.getAppContext().getResources().getDisplayMetrics().widthPixels + "*" + BaseApplication.getAppContext().getResources().getDisplayMetrics().heightPixels;
        return pixel;
    }

    public String getAppqid() {
        if (TextUtils.isEmpty(appqid)) {
            appqid = XMParam.getAppQid();
        }
        return appqid;
    }

    public void setAppqid(String appqid) {
        this.appqid = appqid;
    }

    public String getAppcqid() {
        if (TextUtils.isEmpty(appcqid)) {
            appcqid = XMParam.getCleanAppQid();
        }
        return appcqid;
    }

    public void setAppcqid(String appcqid) {
        this.appcqid = appcqid;
    }

    public String getOaid() {
        if (TextUtils.isEmpty(oaid)) {
            oaid = XMParam.getOAID();
        }
        return oaid;
    }

    public void setOaid(String oaid) {
        this.oaid = oaid;
    }


    public String getOs() {
        if (TextUtils.isEmpty(os)) {
            os = XMParam.getOs();
        }
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getDeviceid() {
        if (TextUtils.isEmpty(deviceid)) {
            // Falls back to a generated id when AppUtils gives none. The result is cached, so
            // later calls and getUuid see the same value.
            deviceid = AppUtils.getDeviceid();
            if (TextUtils.isEmpty(deviceid)){
                deviceid = AppUtils.generateUid();
            }
        }
        return deviceid;
    }

    public void setDeviceid(String deviceid) {
        this.deviceid = deviceid;
    }

    public String getMuid() {
        if (TextUtils.isEmpty(muid)) {
            muid = XMParam.getMuid();
        }
        return muid;
    }

    public void setMuid(String muid) {
        this.muid = muid;
    }

    public String getImei() {
        if (TextUtils.isEmpty(imei)) {
            imei = XMParam.getIme();
        }
        return imei;
    }

    public void setImei(String imei) {
        this.imei = imei;
    }

    public String getIsyueyu() {
        if (TextUtils.isEmpty(isyueyu)) {
            isyueyu = XMParam.getIsyueyu();
        }
        return isyueyu;
    }

    public void setIsyueyu(String isyueyu) {
        this.isyueyu = isyueyu;
    }

    public String getOsversion() {
        if (TextUtils.isEmpty(osversion)) {
            return Build.VERSION.RELEASE;
        }
        return osversion;
    }

    public void setOsversion(String osversion) {
        this.osversion = osversion;
    }

    public String getDevice() {
        if (TextUtils.isEmpty(device)) {
            return Build.MODEL;
        }
        return device;
    }

    public void setDevice(String device) {
        this.device = device;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public String getAccid() {
        return accid;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public String getUuid() {
        // Defaults to the device id, so both keys carry the same value unless setUuid is called.
        if (TextUtils.isEmpty(uuid))
            uuid = getDeviceid();
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    public String getToken() {
        // Reads the stored token on every call, so the result reflects whatever XmlDB holds at
        // that moment.
        return XmlDB.getString("key_token", "");
    }

    public void setToken(String token) {
        this.token = token;
    }

    /**
     * Builds a new map on each call, so callers may change it freely. Token and channel are not
     * among its keys. Province and accid have no fallback, so they are put as null while unset,
     * which HashMap accepts. The first call also triggers the lazy lookups in the getters above.
     */
    public HashMap<String, String> toCommonMap() {
        HashMap<String, String> commonParams = new HashMap<>();
        commonParams.put("imei", getImei());
        commonParams.put("deviceid", getDeviceid());
        commonParams.put("muid", getMuid());
        commonParams.put("apptypeid", getApptypeid());
        commonParams.put("appqid", getAppqid());
        commonParams.put("appcqid", getAppcqid());
        commonParams.put("appver", getAppver());
        commonParams.put("appverint", getAppverint());
        commonParams.put("os", getOs());
        commonParams.put("osversion", getOsversion());
        commonParams.put("device", getDevice());
        commonParams.put("devicebrand", getDevicebrand());
        commonParams.put("pixel", getPixel());
        commonParams.put("network", getNetwork());
        commonParams.put("istourist", getIstourist());
        commonParams.put("obatchid", getObatchid());
        commonParams.put("isyueyu", getIsyueyu());
        commonParams.put("aaid", getAaid());
        commonParams.put("oaid", getOaid());
        commonParams.put("projectCode", getProjectCode());
        commonParams.put("uuid",getUuid());
        commonParams.put("province",getProvince());
        commonParams.put("city",getCity());
        commonParams.put("country",getCountry());
        commonParams.put("accid",getAccid());
        return commonParams;
    }

    /**
     * The constructor is private, so the only instance is the one held by the holder class below.
     */
    private CommonParam() {
    }


    public static CommonParam getInstance() {
        return SingleTonHolder.INSTANCE;
    }

    /**
     * The holder class is initialised on the first getInstance call, which creates the instance
     * lazily. JVM class initialisation runs that creation once.
     */
    private static class SingleTonHolder {
        private static CommonParam INSTANCE = new CommonParam();
    }

}
