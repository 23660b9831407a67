/*
 * Stores the OAID and AAID under two fixed XmlDB keys and reads them back, giving "" when nothing
 * was saved; each save overwrites the previous value.
 */
package com.xm.xmcommon.business.mdid;

import com.quaritor.common.utils.XmlDB;

/**
 * Where the OAID and AAID the mdid SDK gave are kept.
 */
public class XMMdidParamUtil {

    private static final String KEY_OAID = "xm_key_oaid";
    private static final String KEY_AAID = "xm_key_aaid";

    public static void saveOAID(String oaid) {
        XmlDB.saveString(KEY_OAID, oaid);
    }

    public static void saveAAID(String aaid) {
        XmlDB.saveString(KEY_AAID, aaid);
    }

    public static String getOAID() {
        return XmlDB.getString(KEY_OAID, "");
    }

    public static String getAAID() {
        return XmlDB.getString(KEY_AAID, "");
    }
}
