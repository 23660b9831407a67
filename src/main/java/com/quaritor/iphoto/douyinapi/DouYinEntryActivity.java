/*
 * Receives Douyin SDK callbacks: onCreate hands the launching intent to DouYinOpenApi, which calls
 * back onReq, onResp or onErrorIntent. Share results show a toast on success. Authorization
 * results go to DouYinAuthManager as either an auth code or a failure message.
 */
package com.quaritor.iphoto.douyinapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.bytedance.sdk.open.aweme.authorize.model.Authorization;
import com.bytedance.sdk.open.aweme.common.handler.IApiEventHandler;
import com.bytedance.sdk.open.aweme.common.model.BaseReq;
import com.bytedance.sdk.open.aweme.common.model.BaseResp;
import com.bytedance.sdk.open.douyin.DouYinOpenApiFactory;
import com.bytedance.sdk.open.douyin.api.DouYinOpenApi;
import com.quaritor.common.observer.DouYinAuthManager;
import com.quaritor.common.utils.MyToastUtils;

/**
  抖音回调Activity
 */
public class DouYinEntryActivity extends Activity implements IApiEventHandler {
    DouYinOpenApi douYinOpenApi;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        douYinOpenApi = DouYinOpenApiFactory.create(this);
        douYinOpenApi.handleIntent(getIntent(), this);
    }

    @Override
    public void onReq(BaseReq req) {
        // Incoming requests are not handled; the activity just closes.
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {

        // Type 4 is handled as a share result and type 2 as authorization; any other type leaves
        // the activity open.
        if (resp.getType() == 4) {//分享
            int errorCode = resp.errorCode;
            if (errorCode ==0) {
                MyToastUtils.showMyToast("发送成功");
            }
            finish();
        } else if (resp.getType() == 2) {//授权
            Authorization.Response response = (Authorization.Response) resp;
            Log.d("opp","authCode received");
            if(response.isSuccess()){
                Log.d("opp1","authCode received");
                // Permissions arrive comma-separated. "a,b" splits into 2 parts and sends the
                // code, while "a" gives 1 part and reports incomplete authorization.
                int length = response.grantedPermissions.split(",").length;
                if (length>1) {
                    DouYinAuthManager.getInstance().sendMsg(response.authCode);
                }else {
                    DouYinAuthManager.getInstance().sendFailed("授权不完全");
                }
            }else {
                DouYinAuthManager.getInstance().sendFailed(response.errorMsg);
            }
            finish();
        }
    }


    @Override
    public void onErrorIntent(Intent intent) {

        // Unlike onResp, this path does not call finish().
        Toast.makeText(this, "Intent出错", Toast.LENGTH_LONG).show();
    }

}
