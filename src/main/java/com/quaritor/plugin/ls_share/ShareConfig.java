package com.quaritor.plugin.ls_share;

import io.flutter.plugin.common.MethodChannel;

public class ShareConfig {
    /**
     * Shared slot for one pending result; ShareDoneReceiver answers it and empties it.
     */
    static public MethodChannel.Result result;
}
