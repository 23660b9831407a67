/*
 * Wraps MMKV's default instance as a static key-value store. Strings and primitives are written
 * directly; objects are stored as Gson JSON strings and parsed back into a requested class.
 * initialize must run before any other method, since every call goes through MMKV.defaultMMKV().
 */
package com.quaritor.common.utils;

import android.content.Context;

import com.google.gson.Gson;
import com.tencent.mmkv.MMKV;

public class XmlDB {
    /**
     * 初始化工具
     *
     * @param context
     */
    public static void initialize(Context context) {
        MMKV.initialize(context);
    }

    public static <T> void saveObject(String key, T object) {
        // The whole object is replaced as one JSON string, so a later save overwrites every field.
        MMKV.defaultMMKV().encode(key, new Gson().toJson(object));
    }

    public static <T> T getObject(String key, Class<T> tClass) {
        String content = MMKV.defaultMMKV().decodeString(key);
        //当不存在的时候返回一个空
        if (content == null || content.equals(""))
            return null;
        // Gson fills the given class from the JSON; a stored value of another shape can throw a
        // parse exception here.
        return new Gson().fromJson(content, tClass);

    }

    /**
     * 保存字符串
     */
    public static void saveString(String key, String value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * 获取字符串
     *
     * @param defaultValue
     * @return
     */
    public static String getString(String key, String defaultValue) {
        // The default is returned only when the key is absent.
        return MMKV.defaultMMKV().decodeString(key, defaultValue);
    }

    /**
     * 保存Int
     *
     * @param key
     * @param value
     */
    public static void saveInt(String key, int value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * 获取int
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static int getInt(String key, int defaultValue) {
        // Reads through MMKV's SharedPreferences-style getter, which returns the default when the
        // key is missing.
        return MMKV.defaultMMKV().getInt(key, defaultValue);
    }

    /**
     * 保存long
     *
     * @param key
     * @param value
     */
    public static void saveLong(String key, long value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * 获取long
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static long getLong(String key, long defaultValue) {
        return MMKV.defaultMMKV().getLong(key, defaultValue);
    }

    /**
     * 保存float
     *
     * @param key
     * @param value
     */
    public static void saveFloat(String key, float value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * 获取floa
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static float getFloat(String key, float defaultValue) {
        return MMKV.defaultMMKV().getFloat(key, defaultValue);
    }

    /**
     * 保存boolean
     *
     * @param key
     * @param value
     */
    public static void saveBoolean(String key, boolean value) {
        MMKV.defaultMMKV().encode(key, value);
    }

    /**
     * 获取boolean
     *
     * @param key
     * @param defaultValue
     * @return
     */
    public static boolean getBoolean(String key, boolean defaultValue) {
        return MMKV.defaultMMKV().getBoolean(key, defaultValue);
    }

    @Override
    protected void finalize() throws Throwable {
        MMKV.defaultMMKV().close();
        super.finalize();
    }

    /**
     * 删除key
     */
    public static void removeKey(String key) {
        // Removes one key; values under other keys are untouched, unlike clearAll.
        MMKV.defaultMMKV().remove(key);
    }

    /**
     * 清空所有数据
     */
    public static void clearAll() {
        // Wipes every key in the default store, including the token and user kept by UserCenter.
        MMKV.defaultMMKV().clearAll();
    }
}
