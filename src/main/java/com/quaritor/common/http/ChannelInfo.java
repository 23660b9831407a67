package com.quaritor.common.http;

import java.util.Map;

/**
 * The channel and extra key-values read from the APK signing block.
 */
public class ChannelInfo {
    private final String channel;
    private final Map<String, String> extraInfo;

    /**
     * Keeps the given map without copying it, so later changes to that map show through.
     */
    public ChannelInfo(String channel, Map<String, String> extraInfo) {
        this.channel = channel;
        this.extraInfo = extraInfo;
    }

    public String getChannel() {
        return channel;
    }

    public Map<String, String> getExtraInfo() {
        return extraInfo;
    }
}
