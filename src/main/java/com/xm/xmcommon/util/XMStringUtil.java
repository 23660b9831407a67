/*
 * Two string checks: empty (null or zero length), and whether the text starts with an http or
 * https scheme.
 */
package com.xm.xmcommon.util;

import android.text.TextUtils;

public class XMStringUtil {

    public static boolean isEmpty(String text) {
        return TextUtils.isEmpty(text);
    }

    public static boolean isHttpLink(String text) {
        return text != null && (text.startsWith("http://") || text.startsWith("https://"));
    }
}
