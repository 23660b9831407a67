/*
 * Opens the "flutter_plugin_base" channel. Its two methods are forwarded to MediaSaveUtils and
 * OpenThirdApp with whatever activity is attached at the time. The activity reference is updated
 * through the ActivityAware callbacks and is null when no activity is attached. Unknown method
 * names get notImplemented.
 */
package com.quaritor.photo.flutter_plugin_base;

import android.app.Activity;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * "saveVideoToMedia" {filePath, folder} and "startApp" {appType} on the "flutter_plugin_base"
 * channel.
 */
public class FlutterPluginBasePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Kept so onDetachedFromEngine can clear its handler.
     */
    private MethodChannel channel;
    private Activity activity;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "flutter_plugin_base");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("saveVideoToMedia".equals(call.method)) {
            // Answers synchronously with whatever saveVideoToMedia returns.
            result.success(MediaSaveUtils.saveVideoToMedia(activity, call.argument("filePath"), call.argument("folder")));
        } else if ("startApp".equals(call.method)) {
            // The explicit type witness makes appType arrive as an Integer. The reply is null,
            // sent once startApp returns, with no launch outcome.
            OpenThirdApp.startApp(activity, call.<Integer>argument("appType"));
            result.success(null);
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
        // From here on, both methods pass a null activity.
        activity = null;
    }
}
