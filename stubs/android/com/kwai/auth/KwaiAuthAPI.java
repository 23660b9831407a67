// Stand-in for the Kuaishou auth SDK (sign-in service, not served): with the Kuaishou app
// installed a login answers at once with a fresh one-time code, as that app would.
package com.kwai.auth;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.pm.PackageManager;

import com.kwai.auth.common.InternalResponse;
import com.kwai.auth.login.kwailogin.KwaiAuthRequest;
import com.quaritor.core.BaseApplication;

import java.util.UUID;

public class KwaiAuthAPI {
    public static final String KWAI_PACKAGE = "com.smile.gifmaker";
    private static final KwaiAuthAPI INSTANCE = new KwaiAuthAPI();

    public static KwaiAuthAPI getInstance() {
        return INSTANCE;
    }

    public boolean validateApp() {
        return isInstalled(BaseApplication.getAppContext());
    }

    static boolean isInstalled(Context context) {
        try {
            context.getPackageManager().getPackageInfo(KWAI_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /**
     * The request is ignored and the listener hears at once; the Kuaishou SDK first opens that
     * app.
     */
    public void sendRequest(Activity activity, KwaiAuthRequest request, ILoginListener listener) {
        if (!isInstalled(activity)) {
            listener.onFailed("app_not_installed", -1, "Kuaishou is not installed");
            return;
        }
        listener.onSuccess(new InternalResponse(UUID.randomUUID().toString()));
    }
}
