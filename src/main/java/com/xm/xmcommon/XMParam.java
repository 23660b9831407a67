/*
 * Gathers the request parameters the SDK sends: app identity, device, user, location, risk-control
 * and invite values. Each comes from a static getter that mostly delegates to XMGlobal,
 * XMFlavorShade, XMParamFade, XMLocationManager, AppSrcqidManager or SecurityInfoManagerDelegate.
 * Three builders (getAppCommonParamMap, getSecondAppCommonParamMap and getRiskControlAppCommonMap)
 * assemble a fresh HashMap of these values under fixed keys. Each returns an empty map until
 * XMGlobal reports the SDK initialised. The only state held here is openBatchId, computed on first
 * use and reused afterwards. Callers such as AntiAddictionModel attach the common map to their
 * HTTP requests.
 */
package com.xm.xmcommon;

import android.os.Build;
import android.text.TextUtils;

import com.xm.xmcommon.base.XMFlavorShade;
import com.xm.xmcommon.base.XMGlobal;
import com.xm.xmcommon.base.XMParamFade;
import com.xm.xmcommon.business.location.XMLocationManager;
import com.xm.xmcommon.business.manager.AppSrcqidManager;
import com.xm.xmcommon.business.referrer.AppMarketReferrerManager;
import com.xm.xmcommon.business.security.SecurityInfoManagerDelegate;
import com.quaritor.common.utils.XmlDB;
import com.xm.xmcommon.util.XMDateUtil;
import com.xm.xmcommon.util.XMDeviceIdUtil;
import com.quaritor.common.utils.MD5Utils;
import com.quaritor.common.utils.NetworkUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.json.JSONObject;

public class XMParam {

    public static String getAppTypeId() {
        return XMGlobal.getAppTypeId();
    }

    public static String getAppQid() {
        return XMGlobal.getAppQid();
    }

    public static String getCleanAppQid() {
        return XMGlobal.getCleanAppQid();
    }

    public static String getAppVer() {
        return XMGlobal.getAppVer();
    }

    public static String getAppVerInt() {
        return XMGlobal.getAppVerInt();
    }

    public static String getAppSmallVer() {
        return XMGlobal.getAppSmallVer();
    }

    public static String getAppSmallVerInt() {
        return XMGlobal.getAppSmallVerInt();
    }

    public static String getInstallTime() {
        return XMGlobal.getInstallDate();
    }

    public static String getIme() {
        return XMDeviceIdUtil.getIme(XMGlobal.getContext());
    }

    public static String getDeviceId() {
        return XMDeviceIdUtil.getAndroidID(XMGlobal.getContext());
    }

    public static String getAAID() {
        return XMFlavorShade.getInstance().getAAID();
    }

    public static String getOAID() {
        return XMFlavorShade.getInstance().getOAID();
    }

    public static String getOs() {
        return "Android";
    }

    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    public static String getDevice() {
        return Build.MODEL;
    }

    public static String getDeviceBrand() {
        return Build.BRAND;
    }

    /**
     * Width and height joined by an asterisk from the current display metrics, so 1080 by 2340
     * pixels gives "1080*2340".
     */
    public static String getPixel() {
        return XMGlobal.getContext().getResources().getDisplayMetrics().widthPixels + "*" +
                XMGlobal.getContext().getResources().getDisplayMetrics().heightPixels;
    }

    public static String getNetwork() {
        return NetworkUtils.getNetWorkStatus(XMGlobal.getContext());
    }

    /**
     * The login, account and profile getters all read from the IXMCustomParams object returned by
     * XMParamFade.getCustomParams().
     */
    public static String getLoginToken() {
        return XMParamFade.getCustomParams().getLoginToken();
    }

    public static String getAccid() {
        return XMParamFade.getCustomParams().getAccid();
    }

    public static String getMuid() {
        return XMParamFade.getCustomParams().getMuid();
    }

    /**
     * The boolean is sent as text: "1" for a visitor, "0" otherwise.
     */
    public static String getIstourist() {
        return XMParamFade.getCustomParams().isVisitor() ? "1" : "0";
    }

    public static String getMoblie() {
        return XMParamFade.getCustomParams().getMobile();
    }

    public static String getLng() {
        return XMLocationManager.getInstance().getLng();
    }

    public static String getLat() {
        return XMLocationManager.getInstance().getLat();
    }

    public static String getProvince() {
        return XMLocationManager.getInstance().getProvince();
    }

    public static String getCity() {
        return XMLocationManager.getInstance().getCity();
    }

    public static String getDistrict() {
        return XMLocationManager.getInstance().getDistrict();
    }

    /**
     * The first call hashes the current millisecond time followed by the IME and device id
     * strings. For example, ts 123, ime "a" and id "b" hash "123ab". Later calls return the stored
     * value. Because the check is isEmpty, an empty result would be recomputed on the next call.
     */
    public static String getOpenBatchId() {

        if (TextUtils.isEmpty(openBatchId)) {

            long ts = System.currentTimeMillis();
            String ime = getIme();
            String androidId = getDeviceId();

            openBatchId = MD5Utils.parseStrToMd5L16(ts + ime + androidId);
        }

        return openBatchId;
    }
    /**
     * Static cache behind getOpenBatchId, shared by every caller in the process.
     */
    private static String openBatchId;

    /**
     * isyueyu 是否越狱(root)
     */
    public static String getIsyueyu() {
        return SecurityInfoManagerDelegate.isRoot();
    }

    /**
     * Seconds, not milliseconds: integer division turns 1700000000123 ms into "1700000000".
     */
    public static String getTs() {
        return String.valueOf(System.currentTimeMillis() / 1000);
    }

    public static String getSrcqid() {
        return AppSrcqidManager.getInstance().getSrcQid();
    }

    public static String getSrcplat() {
        return AppSrcqidManager.getInstance().getSrcPlat();
    }

    public static String getGoogleAdId () {
        return XMFlavorShade.getInstance().getGoogleId();
    }

    public static String getTimeZone () {
        return XMDateUtil.getCurrentTimeZone();
    }

    /**
     * Each call builds a new map and re-reads every source, so ts and network are current at call
     * time. Values are stored exactly as returned, so a getter that yields null leaves a null
     * value, which HashMap accepts.
     */
    public static Map<String, String> getAppCommonParamMap() {

        Map<String, String> commonParamMap = new HashMap<>();

        if (!XMGlobal.isSdkInit()) {
            return commonParamMap;
        }

        commonParamMap.put("imei", getIme());
        commonParamMap.put("deviceid", getDeviceId());

        // 用户相关参数
        commonParamMap.put("lt", getLoginToken());
        commonParamMap.put("accid", getAccid());
        commonParamMap.put("muid", getMuid());

        // app相关参数
        commonParamMap.put("apptypeid", getAppTypeId());
        commonParamMap.put("appqid", getAppQid());
        commonParamMap.put("appcqid", getCleanAppQid());
        commonParamMap.put("appver", getAppVer());
        commonParamMap.put("appverint", getAppVerInt());

        // 设备相关的参数
        commonParamMap.put("os", getOs());
        commonParamMap.put("osversion", getOsVersion());
        commonParamMap.put("device", getDevice());
        commonParamMap.put("devicebrand", getDeviceBrand());

        // 位置相关参数
        commonParamMap.put("province", getProvince());
        commonParamMap.put("city", getCity());
        // The district value is sent under the key "country".
        commonParamMap.put("country", getDistrict());

        commonParamMap.put("pixel", getPixel());
        commonParamMap.put("network", getNetwork());

        commonParamMap.put("istourist", getIstourist());

        // obatchid stays the same across calls because getOpenBatchId caches it.
        commonParamMap.put("obatchid", getOpenBatchId());

        commonParamMap.put("isyueyu", getIsyueyu());
        commonParamMap.put("ts", getTs());

        commonParamMap.put("aaid", getAAID());
        commonParamMap.put("oaid", getOAID());

        commonParamMap.put("appvers", getAppSmallVer());
        commonParamMap.put("appversint", getAppSmallVerInt());

        commonParamMap.put("srcplat", getSrcplat());
        commonParamMap.put("srcqid", getSrcqid());
        commonParamMap.put("userinfo", getUserInfo());
        commonParamMap.put("refqid", getRefQidInfo());

        // 添加google
        commonParamMap.put("googleid", getGoogleAdId());

        commonParamMap.put("timezone", getTimeZone());

        return  commonParamMap;
    }

    /**
     * Carries values kept out of the common map, including lng and lat, which getAppCommonParamMap
     * does not send. The same empty-map rule applies before initialisation.
     */
    public static Map<String, String> getSecondAppCommonParamMap() {

        Map<String, String> secondCommonParamMap = new HashMap<>();

        if (!XMGlobal.isSdkInit()) {
            return secondCommonParamMap;
        }

        secondCommonParamMap.put("appinfo", getAppInfo());
        secondCommonParamMap.put("laststat", getLastGyroXYZ());
        secondCommonParamMap.put("thisstat", getThisGyroXYZ());

        secondCommonParamMap.put("basestation", getBaseStation());

        // 添加区域参数-lng/lat
        secondCommonParamMap.put("lng", getLng());
        secondCommonParamMap.put("lat", getLat());

        return  secondCommonParamMap;
    }

    /**
     * 获取上次记录陀螺仪值
     */
    public static String getLastGyroXYZ() {
        return SecurityInfoManagerDelegate.getLastGyroXYZ();
    }

    /**
     * 获取本次记录陀螺仪值
     */
    public static String getThisGyroXYZ() {
        return SecurityInfoManagerDelegate.getThisGyroXYZ();
    }

    /**
     * 获取第三方应用的信息 -- 风险控制
     */
    public static String getAppInfo() {

        return SecurityInfoManagerDelegate.getAppInfo();
    }

    // ------------------------ 数美风控用到的参数 ------------------------

    /**
     * 风控参数
     */
    public static Map<String, String> getRiskControlAppCommonMap() {

        // Same empty-map rule before initialisation. installtime here is reformatted by
        // getInstallTimeForRiskControl, unlike getInstallTime, which returns XMGlobal's stored
        // value unchanged.
        Map<String, String> riskControlCommonMap = new HashMap<>();

        if (!XMGlobal.isSdkInit()) {
            return riskControlCommonMap;
        }

        // 数美deviceid
        riskControlCommonMap.put("smdeviceid", getSmDeviceId());
        riskControlCommonMap.put("appinfolist", getAppInfoList());

        riskControlCommonMap.put("startingprogram", getStartingProgram());
        riskControlCommonMap.put("installtime", getInstallTimeForRiskControl());
        riskControlCommonMap.put("device_restart", SecurityInfoManagerDelegate.getDeviceRestartTime());
        riskControlCommonMap.put("open_password", SecurityInfoManagerDelegate.openPassword());

        return riskControlCommonMap;
    }

    /**
     * 数美device id
     */
    public static String getSmDeviceId() {

        return XMFlavorShade.getInstance().getSmDeviceId();
    }

    /**
     * 获取应用信息列表
     */
    public static String getAppInfoList() {

        return XMFlavorShade.getInstance().getAppInfoList();
    }

    /**
     * 日志-参数-获取启动程序
     */
    public static String getStartingProgram() {

        return XMFlavorShade.getInstance().getStartingProgram();
    }

    /**
     * Converts the stored six-digit yyMMdd install date into yyyy-MM-dd. A null date, a month of
     * 13 or any other parse failure is caught, and an empty string is returned instead of an
     * exception.
     */
    public static String getInstallTimeForRiskControl() {

        try {

            String installDate = XMGlobal.getInstallDate();

            SimpleDateFormat sourceSdf = new SimpleDateFormat("yyMMdd");

            // 严格模式，时间非法时抛出异常
            sourceSdf.setLenient(false);

            Date date = sourceSdf.parse(installDate);

            SimpleDateFormat targetSdf = new SimpleDateFormat("yyyy-MM-dd");

            return targetSdf.format(date);
        }
        catch (Exception e) {

            e.printStackTrace();

            return "";
        }

    }


    // ----- 邀请链接参数 -------
    public static String getShareInstallInviteCode() {

        // The invite values are read from XmlDB under fixed keys, with an empty string passed as
        // the default.
        return XmlDB.getString("share_install_invite_code", "");
    }

    public static String getShareInstallFrom() {

        return XmlDB.getString("share_install_from", "");
    }

    public static String getShareInstallBatchId() {

        return XmlDB.getString("share_install_batchid", "");
    }


    /**
     * 获取基站信息 -- 风控需要
     */
    public static String getBaseStation() {

        return SecurityInfoManagerDelegate.getBaseStation();
    }

    /**
     * 用户信息:
     * regts       注册时间戳
     * sex         性别
     * bd          生日
     * lastinstall 上次安装时间
     */
    public static String getUserInfo() {

        // Always returns JSON text. An exception keeps the entries already added, and at worst the
        // result is "{}".
        JSONObject object = new JSONObject();

        try {

            Map<String, String> infoMap = new HashMap<>();

            // Milliseconds to seconds: 1500000 gives 1500. Zero or any value that divides to zero
            // or below leaves lastinstall as an empty string.
            long lastInstallTime = XMGlobal.getAppLastInstallTime() / 1000;



            infoMap.put("sex", XMParamFade.getCustomParams().getSex());
            infoMap.put("bd", XMParamFade.getCustomParams().getBirthday());
            infoMap.put("regts", XMParamFade.getCustomParams().getRegisterTime());
            infoMap.put("lastinstall", (lastInstallTime>0?(String.valueOf(lastInstallTime)):""));

            // 扩展
            infoMap.put("usertype", XMParamFade.getCustomParams().getUserType());

            // Added after the standard keys, so an extra entry such as "sex" replaces the value
            // set above.
            Map<String, String> extraInfoMap = XMParamFade.getCustomParams().getExtraUserInfoMap();

            if (extraInfoMap != null && extraInfoMap.size() > 0) {
                infoMap.putAll(extraInfoMap);
            }

            // The map is a HashMap, so key order in the resulting JSON text is not fixed.
            Set<Map.Entry<String, String>> infoEntries = infoMap.entrySet();

            for (Map.Entry<String, String> itemEntry : infoEntries) {

                String key = itemEntry.getKey();
                String value = itemEntry.getValue();

                // A null value becomes "" so the key still appears; org.json drops a key whose
                // value is put as null.
                if (value == null) {
                    value = "";
                }

                // JSONObject.put rejects a null key with an exception. Skipping it here prevents
                // one bad entry from ending the loop early.
                if (key != null) {
                    object.put(key, value);
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }

        return object.toString();
    }

    public static String getRefQidInfo() {

        return AppMarketReferrerManager.getInstance().getRefQidInfo();
    }

    public static String getSdkVersion() {

        // A fixed prefix followed by XMFlavorShade's getSdkType value after an underscore.
        return "1.4.3_" + XMFlavorShade.getInstance().getSdkType();
    }

}
