package com.quaritor.photo.flutter_plugin_base.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import com.quaritor.common.utils.WXLoginEngineer;
import com.quaritor.common.utils.WeChatLoginManager;
import com.tencent.mm.opensdk.constants.ConstantsAPI;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat's answer to the login request. The manifest exposes it as the app's
 * wxapi.WXEntryActivity (an alias), the class the WeChat SDK sends its answers to.
 */
public class WXEntryActivity extends Activity implements IWXAPIEventHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        handle(getIntent());
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        setIntent(intent);
        handle(intent);
    }

    private void handle(Intent intent) {
        if (!WXLoginEngineer.getEngineer(getApplicationContext()).getIWXApi().handleIntent(intent, this)) {
            finish();
        }
    }

    @Override
    public void onReq(BaseReq req) {
        finish();
    }

    /**
     * An auth answer goes to WeChatLoginManager: the code on success, else 2 for a cancel and 1
     * for any other failure.
     */
    @Override
    public void onResp(BaseResp resp) {
        if (resp.getType() == ConstantsAPI.COMMAND_SENDAUTH) {
            if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
                WeChatLoginManager.getInstance().oauthSuccess(((SendAuth.Resp) resp).code);
            } else {
                WeChatLoginManager.getInstance().oauthFailure(resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL ? 2 : 1);
            }
        }
        finish();
    }
}
