/*
 * Opens the "ls_album" channel and keeps the latest one in a static field, so code without a
 * plugin reference can reach Dart through invokeMethod. openCamera sets the picker title and
 * registers an ImagePicker observer under KEY. It then starts CameraPreviewActivity from the
 * activity attached through ActivityAware, and the observer answers the call. A call arriving
 * while no activity is attached has none to start from.
 */
package com.quaritor.ls_album;

import android.app.Activity;
import android.content.Intent;

import com.sangcomz.fishbun.ui.camera.CameraPreviewActivity;
import com.yalantis.ucrop2.util.ImagePicker;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * "openCamera" on the "ls_album" channel opens the camera screen and answers with the path of the
 * photo submitted on the preview screen; the screens tell Dart of their buttons through invokeMethod.
 */
public class LsAlbumPlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    private static final String KEY = "plugin";
    /**
     * Static so screens that hold no plugin reference can send events. It is set by the most
     * recent engine attach.
     */
    private static MethodChannel channel;
    private MethodChannel ownChannel;
    private Activity activity;

    public static void invokeMethod(String method, Object arguments) {
        // Before any attach, or after this plugin's detach, the call is dropped without notice.
        if (channel != null) {
            channel.invokeMethod(method, arguments);
        }
    }

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        ownChannel = new MethodChannel(binding.getBinaryMessenger(), "ls_album");
        ownChannel.setMethodCallHandler(this);
        channel = ownChannel;
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        // openCamera is the only method handled; every other name is answered notImplemented.
        if (!"openCamera".equals(call.method)) {
            result.notImplemented();
            return;
        }
        // If Dart omits "title", the argument is null.
        ImagePicker.getInstance().setTitle(call.argument("title"));
        // Code 0 is the submitted photo: Dart gets its path and code 2 closes the camera screens.
        ImagePicker.getInstance().addObservable(KEY, (code, uri) -> {
            if (code == 0) {
                // Removed before answering, so a second code-0 event cannot reply to the same
                // Result twice. A Flutter Result accepts one reply only.
                ImagePicker.getInstance().removeObservable(KEY);
                // A null uri is sent to Dart as null.
                result.success(uri == null ? null : uri.getPath());
                ImagePicker.getInstance().notifyObservable(2, null);
            }
        });
        activity.startActivity(new Intent(activity, CameraPreviewActivity.class));
    }

    @Override
    public void onDetachedFromEngine(FlutterPluginBinding binding) {
        ownChannel.setMethodCallHandler(null);
        // Clears the static only if it still holds this plugin's channel. That way a second
        // engine's channel survives when the first engine detaches.
        if (channel == ownChannel) {
            channel = null;
        }
    }

    @Override
    public void onAttachedToActivity(ActivityPluginBinding binding) {
        // The activity is needed by openCamera to start the camera screen.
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
        // After this, openCamera has no activity to start from until another attach.
        activity = null;
    }
}
