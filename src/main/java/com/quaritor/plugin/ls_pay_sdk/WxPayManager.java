/*
 * Runs one WeChat payment at a time for a Flutter MethodChannel call. startPay clears any earlier
 * singleton and stores the call's result. It then registers the app id with a new IWXAPI plus a
 * receiver that re-registers on WeChat's refresh broadcast, and sends a PayReq built from the
 * order JSON. The entry activity later routes WeChat's intent through setWxhandler and passes the
 * reply to returnMessage. Failures answer with a JSON string whose code is -1, and destory
 * unregisters both the api and the receiver and drops the singleton.
 */
package com.quaritor.plugin.ls_pay_sdk;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.flutter.plugin.common.MethodChannel;

import org.json.JSONObject;

public class WxPayManager  {
    /**
     * Double-checked lazy singleton. volatile makes a fully built instance visible to other
     * threads.
     */
    private volatile static WxPayManager instance;

    public static WxPayManager getInstance(){
        if(instance==null){
            synchronized (WxPayManager.class){
                if(instance==null){
                    instance=new WxPayManager();
                }
            }
        }
        return instance;
    }
    private volatile IWXAPI api;
    /**
     * Result of the current startPay call, answered by returnMessage or wxPayFailure.
     */
    private volatile MethodChannel.Result result;
    /** The WeChat refresh receiver of regToWx (on the application context), unregistered by unRegToWx. */
    private BroadcastReceiver refreshReceiver;
    /**
     * Kept so the receiver is unregistered on the same application context it was registered on.
     */
    private Context receiverContext;


    /**
     * 向微信注册AppId
     * @param context
     * @param appId appId
     */
    public void regToWx(Context context,final String appId) {
        // 通过WXAPIFactory工厂,获取IWXAPI的实例
        api = WXAPIFactory.createWXAPI(context,appId,true);
        // 将应用的appId注册到微信
        api.registerApp(appId);

        //建议动态监听微信启动广播进行注册到微信
        receiverContext = context.getApplicationContext();
        // Re-registers the app id whenever WeChat broadcasts a refresh. It skips this once
        // unRegToWx has cleared api.
        refreshReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                if(api==null){
                    return;
                }
                // 将该app注册到微信
                api.registerApp(appId);
            }
        };
        IntentFilter filter = new IntentFilter("com.tencent.mm.plugin.openapi.Intent.ACTION_REFRESH_WXAPP");
        // WeChat sends the broadcast, so the receiver is exported; from Android 14 a receiver
        // registered without saying so throws SecurityException.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            receiverContext.registerReceiver(refreshReceiver, filter, Context.RECEIVER_EXPORTED);
        } else {
            receiverContext.registerReceiver(refreshReceiver, filter);
        }

    }

    /**
     * 微信支付
     * @param context
     * @param appId
     * @param payInfo
     */
    public static void startPay(Context context, String appId,  String payInfo, MethodChannel.Result result){
        // Tears down any earlier manager (its api and receiver) so each payment starts with a
        // fresh result and api.
        destory();

        // Each getInstance call here returns the instance created after destory, so the result,
        // api and payment all live in one manager.
        getInstance().result=result;
        getInstance().regToWx(context,appId);
        getInstance().doPay(context, payInfo);

    }

    /**
     * 微信支付
     */
    public void doPay(Context context, String payInfo) {

        // When WeChat is missing, this shows a toast, answers -1 and tears the manager down, so
        // the entry activity later finds no api.
        if (api == null || !api.isWXAppInstalled()) {
            Toast.makeText(context, "您尚未安装微信客户端", Toast.LENGTH_SHORT).show();
            wxPayFailure(result, -1);
            destory();
            return;
        }

        String appId = null;
        String partnerId = null;
        String prepayId = null;
        String nonceStr = null;
        String timeStamp = null;
        String packageValue = null;

        String sign = null;
        logInfo(payInfo);
        try {
            // A parse failure leaves every field null. optString returns an empty string for an
            // absent key. The empty check below turns both cases into a -1 answer.
            JSONObject json = new JSONObject(payInfo);


            packageValue = json.optString("package");

            appId = json.optString("appid");

            sign = json.optString("sign");

            partnerId = json.optString("partnerid");

            prepayId = json.optString("prepayid");

            nonceStr = json.optString("noncestr");

            timeStamp = json.optString("timestamp");

        } catch (Exception e) {
            e.printStackTrace();
        }


        // All seven fields must be non-empty. For example, order JSON without sign answers with
        // code -1 and never contacts WeChat.
        if (TextUtils.isEmpty(appId)
                    || TextUtils.isEmpty(partnerId)
                    || TextUtils.isEmpty(prepayId)
                    || TextUtils.isEmpty(packageValue)
                    || TextUtils.isEmpty(nonceStr)
                    || TextUtils.isEmpty(timeStamp)
                    ||  TextUtils.isEmpty(sign)){
            //这里传的是有一个参数为空
            wxPayFailure(result,-1);
            destory();
            return;
        }
        PayReq req = new PayReq();
        req.appId = appId;
        req.partnerId = partnerId;
        req.prepayId = prepayId;
        req.packageValue = packageValue;
        req.nonceStr = nonceStr;
        req.timeStamp = timeStamp;
        req.sign = sign;

        Log.d("dddd","packageValue=======>"+packageValue);
        Log.d("dddd","appId=======>"+appId);
        Log.d("dddd","sign=======>"+sign);
        Log.d("dddd","partnerId=======>"+partnerId);
        Log.d("dddd","prepayId=======>"+prepayId);
        Log.d("dddd","nonceStr=======>"+nonceStr);
        Log.d("dddd","timeStamp=======>"+timeStamp);
        // The request is only handed off. The payment outcome arrives later through the entry
        // activity, not as a return value here.
        if (api != null)
            api.sendReq(req);


    }

    public static void wxPayFailure(MethodChannel.Result result, int code){
        //这里传一个错误码
        if(result!=null){
            // The code is sent inside success, not error, and as a string. For example, -1 gives
            // {"code":"-1"}.
            result.success("{\"code\":\""+code+"\"}");
        }
        logInfo(String.valueOf(code));
    }

    public void returnMessage(boolean success){
        returnMessage(success,"");
    }

    /**
     * true passes the message through unchanged, and false always answers with the -1 failure
     * JSON.
     */
    public void returnMessage(boolean success,String message){
        io.flutter.Log.d("dddd",success+"=====================returnMessage:"+message);
        if(success){
            if(result!=null){
                result.success(message);
            }
        }else{
            wxPayFailure(result,-1);
        }

    }


    /**
     * Unregisters under the class lock, then clears the singleton so the next getInstance builds a
     * new one.
     */
    public static void destory(){
        synchronized (WxPayManager.class){
            if(instance!=null){
                instance.unRegToWx();
            }
        }
        instance=null;
    }

    /**
     * 微信注销
     */
    public void unRegToWx() {
        // A null api means nothing is registered, so a second call returns here. Unregistering the
        // receiver twice would throw IllegalArgumentException.
        if (api == null) {
            return;
        }
        api.unregisterApp();
        api=null;
        receiverContext.unregisterReceiver(refreshReceiver);
        refreshReceiver = null;

    }

    /**
     * Goes through getInstance, so with no payment running it creates an empty manager whose null
     * api skips the intent.
     */
    public static void setWxhandler(Intent intent, IWXAPIEventHandler eventHandler){
        IWXAPI iwxapi = getInstance().api;
        if(iwxapi!=null){
            iwxapi.handleIntent(intent,eventHandler);
        }
    }

    private static void logInfo(String tip) {
    }
}
