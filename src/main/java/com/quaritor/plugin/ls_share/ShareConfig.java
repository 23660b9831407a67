package com.quaritor.plugin.ls_share;

import io.flutter.plugin.common.MethodChannel;

public class ShareConfig {
    /**
     * Shared slot for one pending result; every ShareDoneReceiver broadcast answers whatever is
     * stored here, and nothing here clears it.
     */
    static public MethodChannel.Result result;
}
