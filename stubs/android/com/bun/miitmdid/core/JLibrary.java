// Stand-in for the MIIT/MSA mdid SDK's JLibrary (not served): the entry point that loads the SDK's native part.
package com.bun.miitmdid.core;

import android.content.Context;

public class JLibrary {

    /**
     * The JVM stand-in has no native part to load.
     */
    public static void InitEntry(Context context) {
    }
}
