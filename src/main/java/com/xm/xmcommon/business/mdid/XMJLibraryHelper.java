/*
 * Calls JLibrary.InitEntry with the given context only on Android API levels above 28; otherwise
 * it does nothing.
 */
package com.xm.xmcommon.business.mdid;

import android.content.Context;
import android.os.Build;

import com.bun.miitmdid.core.JLibrary;

public class XMJLibraryHelper {

    public static void initEntry(Context context) {
        if (Build.VERSION.SDK_INT > 28) {
            JLibrary.InitEntry(context);
        }
    }
}
