/*
 * Builds the server endpoint URLs by appending fixed paths to the host string read from resources
 * through the global context. The host is read on every call and joined without a separator, so it
 * must end with "/" for the paths to join correctly.
 */
package com.xm.xmcommon.constants;

import com.quaritor.iphoto.R;
import com.xm.xmcommon.base.XMGlobal;

/**
 * The XM server addresses, on the host the setting xm_api_host names.
 */
public class XMApiConstant {

    public static String getHost() {
        return XMGlobal.getContext().getString(R.string.xm_api_host);
    }

    public static String getHostLinkUrl() {
        return getHost() + "common/hostlink";
    }

    public static String getSrcqidUrl() {
        return getHost() + "common/srcqid";
    }

    public static String getSocketUrl() {
        return getHost() + "antiaddiction/socket";
    }
}
