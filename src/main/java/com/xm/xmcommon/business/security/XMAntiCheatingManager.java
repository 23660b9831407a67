/*
 * Lazily creates one shared instance with a double-checked lock. The private constructor blocks
 * outside instantiation. init takes a context but runs no code, so calling it has no effect.
 */
package com.xm.xmcommon.business.security;

import android.content.Context;

public class XMAntiCheatingManager {

    private static XMAntiCheatingManager instance;

    private XMAntiCheatingManager() {

    }

    public static XMAntiCheatingManager getInstance() {
        if (instance == null) {
            synchronized (XMAntiCheatingManager.class) {
                if (instance == null) {
                    instance = new XMAntiCheatingManager();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {

    }
}
