// Stand-in for the Douyin open SDK's API (sign-in and share service, not served): with the Douyin
// app installed it answers at once, as that app would, through <package>.douyinapi.DouYinEntryActivity.
package com.bytedance.sdk.open.douyin.api;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.aweme.share.Share;

import java.io.File;
import java.util.UUID;

/**
 * authorize and share check only that the package is installed, then pack the reply into intent
 * extras and start the calling app's own entry activity. handleIntent turns those extras back into
 * a response, so both ends depend on the private key names and type codes. An intent with no type
 * extra goes to onErrorIntent, and any type other than the authorization code is read as a share
 * response.
 */
public class DouYinOpenApi {
    public static final String DOUYIN_PACKAGE = "com.ss.android.ugc.aweme";
    private static final String EXTRA_TYPE = "_douyin_type";
    private static final String EXTRA_ERROR = "_douyin_error_code";
    private static final String EXTRA_CODE = "_douyin_auth_code";
    private static final String EXTRA_PERMISSIONS = "_douyin_granted_permissions";
    private static final String EXTRA_STATE = "_douyin_state";

    private final Activity activity;

    public DouYinOpenApi(Activity activity) {
        this.activity = activity;
    }

    public boolean isAppInstalled() {
        try {
            activity.getPackageManager().getPackageInfo(DOUYIN_PACKAGE, 0);
            return true;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }

    /** Grants the requested scopes with a fresh one-time code. */
    public boolean authorize(Authorization.Request request) {
        if (!isAppInstalled()) {
            return false;
        }
        Intent intent = entryIntent(Authorization.TYPE_RESPONSE, 0);
        intent.putExtra(EXTRA_CODE, UUID.randomUUID().toString());
        intent.putExtra(EXTRA_PERMISSIONS, request.scope);
        intent.putExtra(EXTRA_STATE, request.state);
        activity.startActivity(intent);
        return true;
    }

    /** Takes the video files to publish; answers error -1 when one of them does not exist. */
    public boolean share(Share.Request request) {
        if (!isAppInstalled()) {
            return false;
        }
        int error = 0;
        for (String path : request.mMediaContent.mMediaObject.mVideoPaths) {
            if (!new File(path).isFile()) {
                error = -1;
            }
        }
        Intent intent = entryIntent(Share.TYPE_RESPONSE, error);
        intent.putExtra(EXTRA_STATE, request.mState);
        activity.startActivity(intent);
        return true;
    }

    public boolean handleIntent(Intent intent, IApiEventHandler handler) {
        if (intent == null || !intent.hasExtra(EXTRA_TYPE)) {
            handler.onErrorIntent(intent);
            return false;
        }
        BaseResp resp;
        if (intent.getIntExtra(EXTRA_TYPE, 0) == Authorization.TYPE_RESPONSE) {
            Authorization.Response response = new Authorization.Response();
            response.authCode = intent.getStringExtra(EXTRA_CODE);
            response.grantedPermissions = intent.getStringExtra(EXTRA_PERMISSIONS);
            response.state = intent.getStringExtra(EXTRA_STATE);
            resp = response;
        } else {
            Share.Response response = new Share.Response();
            response.state = intent.getStringExtra(EXTRA_STATE);
            resp = response;
        }
        resp.errorCode = intent.getIntExtra(EXTRA_ERROR, 0);
        handler.onResp(resp);
        return true;
    }

    private Intent entryIntent(int type, int errorCode) {
        Intent intent = new Intent();
        intent.setClassName(activity, activity.getPackageName() + ".douyinapi.DouYinEntryActivity");
        intent.putExtra(EXTRA_TYPE, type);
        intent.putExtra(EXTRA_ERROR, errorCode);
        return intent;
    }
}
