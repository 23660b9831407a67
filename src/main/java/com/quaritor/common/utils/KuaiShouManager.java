/*
 * Holds at most one QuickSnapListener behind a lazily created shared instance and forwards auth
 * outcomes to it. setListener replaces any earlier listener, and authSuccess and authFailed are
 * dropped while none is set.
 */
package com.quaritor.common.utils;

public class KuaiShouManager {
    /**
     * Public and not final, so callers can read or replace it directly as well as through
     * getInstance.
     */
    public static KuaiShouManager instance;

    static public KuaiShouManager getInstance() {
        if (null == instance) {
            instance = new KuaiShouManager();
        }
        return instance;
    }

    public void authSuccess(String openId, String token) {
        if (null != listener) {
            listener.authSuccess(openId, token);
        }
    }

    public void authFailed(int errCode, String errMsg) {
        if (null != listener) {
            listener.authFailed(errCode, errMsg);
        }
    }

    QuickSnapListener listener;

    public void setListener(QuickSnapListener listener) {
        this.listener = listener;
    }

    public interface QuickSnapListener {
        void authSuccess(String openId, String token);

        void authFailed(int errCode, String errMsg);
    }
}
