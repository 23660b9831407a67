/*
 * Supplies two device identifiers. Each is read first from the XmlDB store and is queried from the
 * system only when the stored value fails its check. getIme asks TelephonyManager, needs
 * READ_PHONE_STATE, stops at API 28 and saves only values that pass checkIme. getAndroidID reads
 * Settings.Secure. When that value is rejected, it falls back to a random id that is generated
 * once and kept under its own key, so the result stays stable across calls.
 */
package com.xm.xmcommon.util;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import androidx.core.content.ContextCompat;

import com.quaritor.common.utils.XmlDB;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * 获取ime和android_id的统一调用类
 */
public class XMDeviceIdUtil {

    /**
     * Android ids that checkAndroidId refuses even though they are non-empty; they are matched
     * exactly, so any difference in case or whitespace passes.
     */
    private static final List<String> INVALID_ANDROID_ID_LIST = new ArrayList<>();

    static {
        INVALID_ANDROID_ID_LIST.add("9774d56d682e549c");
        INVALID_ANDROID_ID_LIST.add("0123456789abcdef");
        INVALID_ANDROID_ID_LIST.add("a5f5faddde9e9f02");
        INVALID_ANDROID_ID_LIST.add("8e17f7422b35fbea");
    }

    public static String getIme(Context context) {
        // Above Android 9 (API 28), null is returned without reading the cache, so a value stored
        // earlier is not returned on newer systems.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
            return null;
        }
        String ime = XmlDB.getString("key_ime", null);
        if (checkIme(ime) == false) {
            try {
                int permission = ContextCompat.checkSelfPermission(context, Manifest.permission.READ_PHONE_STATE);
                if (permission == PackageManager.PERMISSION_GRANTED) {
                    TelephonyManager tm = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
                    ime = tm.getDeviceId();
                }
                if (checkIme(ime)) {
                    //有可能有权限，并且时机已经晚了，ime已拿不到。在这里里也防守一下不要存null
                    saveIme(ime);
                } else {
                    ime = null;
                }
            } catch (Exception e) {
                // Any failure, including a SecurityException thrown by getDeviceId, yields null
                // instead of propagating.
                e.printStackTrace();
                ime = null;
            }
        }
        return ime;
    }

    public static String getAndroidID(Context context) {
        String android_id = XmlDB.getString("key_android_id", null);
        if (checkAndroidId(android_id) == false) {
            try {
                android_id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
                // The raw system value is saved even when it fails the check; the next step then
                // overwrites it with the generated id.
                saveAndroidId(android_id);
            } catch (Exception e) {
                e.printStackTrace();
            }
            if (checkAndroidId(android_id) == false) {
                android_id = getUid();
                saveAndroidId(android_id);
            }
        }
        return android_id;
    }

    /**
     * 检测当前ime是否可用
     *
     * @param ime
     * @return
     */
    public static boolean checkIme(String ime) {
        if (!TextUtils.isEmpty(ime) && !"null".equals(ime) && ime.length() >= 3) {
            //判断全为一个字符,如：111111,aaaaaa
            int num = 0;
            // Counts adjacent equal pairs: "111111" has 5 pairs, equal to length - 1, and is
            // rejected, while "112233" has 3 pairs and passes.
            for (int i = 0; i < ime.length() - 1; i++) {
                if (ime.charAt(i) == ime.charAt(i + 1)) {
                    num++;
                }
            }
            //都相同,则为重复的非正常字符串
            return num != ime.length() - 1;
        }
        return false;
    }

    /**
     * 检测当前androidId是否可用
     *
     * @param android_id
     * @return
     */
    public static boolean checkAndroidId(String android_id) {
        if (TextUtils.isEmpty(android_id) || "null".equals(android_id)) {
            return false;
        }
        return !INVALID_ANDROID_ID_LIST.contains(android_id);
    }

    private static String getUid() {
        // An id is generated and stored only when key_device_uid is empty, so later calls return
        // the same value.
        String device_uid = XmlDB.getString("key_device_uid", null);
        if (TextUtils.isEmpty(device_uid)) {
            device_uid = generateUid();
            XmlDB.saveString("key_device_uid", device_uid);
        }
        return device_uid;
    }


    private static String generateUid() {
        // Yields "sdk" followed by the UUID's 32 hex digits, 35 characters in total.
        return "sdk" + UUID.randomUUID().toString().replace("-", "");
    }

    public static void saveIme(String ime) {
        XmlDB.saveString("key_ime", ime);
    }

    public static void saveAndroidId(String android_id) {
        XmlDB.saveString("key_android_id", android_id);
    }

    public static boolean isImeLocalNotExist() {
        String ime = XmlDB.getString("key_ime", null);
        return XMStringUtil.isEmpty(ime);
    }

    public static boolean isAndroidIdLocalNotExist() {
        String id = XmlDB.getString("key_android_id", null);
        return XMStringUtil.isEmpty(id);
    }
}
