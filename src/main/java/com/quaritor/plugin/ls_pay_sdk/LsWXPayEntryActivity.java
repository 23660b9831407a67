/*
 * Receives WeChat pay results. Each incoming intent goes through WxPayManager's current api to
 * this handler. A pay response is serialized to JSON and handed back through WxPayManager as a
 * success. Destroying the activity tears the manager down.
 */
package com.quaritor.plugin.ls_pay_sdk;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import com.alibaba.fastjson.JSON;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

public class LsWXPayEntryActivity extends Activity implements IWXAPIEventHandler {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // getInstance creates a manager if none exists. In that case its api is null and the
        // intent is not handled.
        WxPayManager.setWxhandler(getIntent(),this);
    }

    @Override
    public void onReq(BaseReq baseReq) {

    }

    @Override
    public void onResp(BaseResp resp) {

        if (resp == null) {
            finish();
            return;
        }

        // Only pay responses are returned. The whole response, error code included, is sent as a
        // success, so the receiver has to read the outcome from the JSON.
        if(resp.getType() == ConstantsAPI.COMMAND_PAY_BY_WX){
            String json = JSON.toJSONString(resp);
            Log.d("dddd","微信支付回调=>" + json);
            WxPayManager.getInstance().returnMessage(true,json);
            finish();
        }


    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        WxPayManager.setWxhandler(intent,this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters the api and receiver and clears the singleton, so the next payment starts
        // from a new manager.
        WxPayManager.destory();
    }
}
