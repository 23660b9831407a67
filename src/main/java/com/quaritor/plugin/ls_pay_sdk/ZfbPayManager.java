/*
 * Starts an Alipay payment for a Flutter call and answers with the SDK's result map as a JSON
 * string. PayTask.payV2 blocks, so it runs on a new thread. The answer is then posted back to the
 * main looper.
 */
package com.quaritor.plugin.ls_pay_sdk;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alipay.sdk.app.PayTask;

import io.flutter.plugin.common.MethodChannel;

import java.util.HashMap;
import java.util.Map;

public class ZfbPayManager {
    public static void  toAliPay(Context context, final String payContent,final MethodChannel.Result result) {
        // Empty content or a non-Activity context answers at once with resultStatus -1, since
        // PayTask is built from an Activity.
        if(TextUtils.isEmpty(payContent)||!(context instanceof Activity)){
            Map<String,String> resultMap = new HashMap<>();
            resultMap.put("resultStatus","-1");
            resultMap.put("message","payContent错误~");
            response(result,resultMap);
            return;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        Runnable payRunnable = () -> {
            PayTask alipay = new PayTask((Activity) context);
            Map<String,String> resultMap = alipay.payV2(payContent,true);
            // Posted to the main thread, where Flutter method results are expected to be answered.
            handler.post(() -> response(result,resultMap));
        };

        // 必须异步调用
        Thread payThread = new Thread(payRunnable);
        payThread.start();
    }

    private static void response(MethodChannel.Result result, Object resultMap){
        // result must be non-null. The map is serialized to a JSON object string, for example
        // {"resultStatus":"-1","message":...}.
        result.success(JSON.toJSONString(resultMap));
    }
}
