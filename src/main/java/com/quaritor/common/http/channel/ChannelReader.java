/*
 * Reads the channel data embedded in an APK. PayloadReader pulls a UTF-8 string stored under a
 * fixed id, getMap parses it as a JSON object, and get splits the "channel" entry from the
 * remaining extras into a ChannelInfo. Each step returns null when its input is missing or cannot
 * be parsed, and the step above passes that null on.
 */
package com.quaritor.common.http.channel;

import com.quaritor.common.http.ChannelInfo;

import java.io.File;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class ChannelReader {

    private ChannelReader() {
    }

    public static final String CHANNEL_KEY = "channel";

    /**
     * 获取渠道包信息
     */
    public static ChannelInfo get(final File apkFile) {

        final Map<String, String> rawData = getMap(apkFile);

        if (rawData == null) {
            return null;
        }

        final String channel = rawData.get(CHANNEL_KEY);
        // Removing the key leaves only the extras in the map handed to ChannelInfo. The channel is
        // null when the key is absent.
        rawData.remove(CHANNEL_KEY);

        final Map<String, String> extraInfo = rawData;
        return new ChannelInfo(channel, extraInfo);
    }

    /**
     * 获取渠道包信息
     */
    public static Map<String, String> getMap(final File apkFile) {

        String raw = getRaw(apkFile);

        if (raw == null) {
            return null;
        }

        JSONObject json = null;
        try {
            json = new JSONObject(raw);
            Iterator<String> keys = json.keys();
            Map<String, String> extraInfo = new HashMap<>();
            while (keys.hasNext()) {
                String key = keys.next().toString();
                extraInfo.put(key, json.getString(key));
            }
            return extraInfo;
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 获取渠道包信息的JSON字符串
     */
    public static String getRaw(final File apkFile) {
        return PayloadReader.getString(apkFile, 1903654775);
    }
}
