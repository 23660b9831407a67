/*
 * Hosts a Flutter screen whose engine comes from an EngineBinding started at the "toFuntion"
 * entrypoint. The activity acts as that binding's delegate for channel calls. The Dart side can
 * ask it to log in, close or check the login state. It answers by sending the saved token as
 * "callLogin", by sending "onOut", or by opening the login screen; when that screen returns, the
 * token is sent if a user is now stored. Being logged in means a user object is stored in XmlDB,
 * and onDestroy detaches the binding, which ends the engine.
 */
package com.quaritor.repair;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.chenenyu.router.Router;
import com.quaritor.common.model.UserBean;
import com.quaritor.common.utils.NetworkUtils;
import com.quaritor.common.utils.ToastUtils;
import com.quaritor.common.utils.XmlDB;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class FlutterDetailActivity extends FlutterActivity implements EngineBindingsDelegateApp {

    private EngineBinding flutterBinding;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
    }

    @NonNull
    @Override
    public FlutterEngine provideFlutterEngine(@NonNull Context context) {
        // The binding is created here so that the activity runs on its engine. The optional "type"
        // extra is sent to Dart as "onFun" right after the engine starts.
        String type = getIntent().getStringExtra("type");
        flutterBinding = new EngineBinding(this,this,"toFuntion");
        if (type!=null){
            flutterBinding.attach("onFun",type);
        }
        return flutterBinding.engine;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        flutterBinding.detach();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // This runs for any returning request, not only the login request 1001, and sends the
        // token whenever a user is stored by then.
        if (isLogin()){
            String token = getCurrentToken();
            Log.d("opp","callLogin");
            flutterBinding.attach("callLogin",token);
        }
    }

    @Override
    public void onNextResult(String method, MethodCall call, MethodChannel.Result result) {

        // toLogin replies success in every branch, after it has sent the token, opened the login
        // screen with request code 1001, or shown the no-network toast.
        if (method.equals("toLogin")){
            if (isLogin()){
                String token = getCurrentToken();
                Log.d("opp","callLogin");
                flutterBinding.attach("callLogin",token);
            }else{
                if (NetworkUtils.isNetConnection(getActivity())){
                    Intent intent = Router.build("User/LoginActivity").getIntent(this);
                    startActivityForResult(intent,1001);
                }else {
                    ToastUtils.showToast(R.string.common_check_internet);
                }
            }
            result.success(null);
        }else if (method.equals("close")){
            result.success(null);
            finish();
        }else if (method.equals("checkLogin")){
            // checkLogin replies first, then reports the state: callLogin with the token, or onOut
            // with an empty string.
            result.success(null);
            if (isLogin()){
                String token = getCurrentToken();
                Log.d("opp","callLogin");
                flutterBinding.attach("callLogin",token);
            }else {
                flutterBinding.attach("onOut","");
            }

        }
    }


    public UserBean getCurrentUser(){
        return XmlDB.getObject("key_user_info", UserBean.class);
    }

    /**
     * The login check depends only on whether a user object can be read back from key_user_info;
     * the token is read separately under key_token.
     */
    public boolean isLogin() {
        return getCurrentUser()!=null;
    }

    public String getCurrentToken(){
        return XmlDB.getString("key_token", "");
    }
}
