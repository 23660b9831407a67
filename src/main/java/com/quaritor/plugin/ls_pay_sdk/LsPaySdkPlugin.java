/*
 * Forwards "wxPay" and "aliPay" on the "ls_pay_sdk" channel to WxPayManager and ZfbPayManager,
 * together with the attached activity and the call's Result. Because the plugin itself never
 * replies to these two, the managers own the answer. Unknown names get notImplemented.
 */
package com.quaritor.plugin.ls_pay_sdk;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * "wxPay" {appId, payInfo} and "aliPay" {payInfo} on the "ls_pay_sdk" channel, answered by the pay
 * managers.
 */
public class LsPaySdkPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Kept so onDetachedFromEngine can clear its handler.
     */
    private MethodChannel channel;
    private Activity activity;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "ls_pay_sdk");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("wxPay".equals(call.method)) {
            // Result is handed on unanswered, so WxPayManager must reply to it exactly once.
            WxPayManager.startPay(activity, call.argument("appId"), call.argument("payInfo"), result);
        } else if ("aliPay".equals(call.method)) {
            // ZfbPayManager likewise owns the reply to this Result.
            ZfbPayManager.toAliPay(activity, call.argument("payInfo"), result);
        } else {
            result.notImplemented();
        }
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        channel.setMethodCallHandler(null);
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivityForConfigChanges() {
    }

    @Override
    public void onReattachedToActivityForConfigChanges(ActivityPluginBinding binding) {
        activity = binding.getActivity();
    }

    @Override
    public void onDetachedFromActivity() {
        // After this, pay calls receive a null activity.
        activity = null;
    }
}
