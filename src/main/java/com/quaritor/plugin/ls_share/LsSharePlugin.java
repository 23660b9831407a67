/*
 * For "share", builds a text/plain ACTION_SEND intent and parks the Result in the static
 * ShareConfig.result. It then opens a chooser with an IntentSender for a broadcast to
 * ShareDoneReceiver. The system fires that broadcast only when the user picks a target, so the
 * reply comes from the receiver, not from this method.
 */
package com.quaritor.plugin.ls_share;

import android.app.Activity;
import android.app.PendingIntent;
import android.content.Intent;

import com.quaritor.plugin.ls_share.utils.ShareDoneReceiver;

import io.flutter.embedding.engine.plugins.FlutterPlugin;
import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * "share" {title, text} on the "ls_share" channel opens the share sheet; the app the user picks is
 * reported through ShareDoneReceiver to the pending result.
 */
public class LsSharePlugin implements FlutterPlugin, MethodChannel.MethodCallHandler, ActivityAware {
    /**
     * Kept so onDetachedFromEngine can clear its handler.
     */
    private MethodChannel channel;
    private Activity activity;

    @Override
    public void onAttachedToEngine(FlutterPluginBinding binding) {
        channel = new MethodChannel(binding.getBinaryMessenger(), "ls_share");
        channel.setMethodCallHandler(this);
    }

    @Override
    public void onMethodCall(MethodCall call, MethodChannel.Result result) {
        if ("share".equals(call.method)) {
            // Holds one pending Result at a time, so a later share replaces an earlier one that
            // has not been answered.
            ShareConfig.result = result;
            // Only "text" goes into the shared content; "title" is used just as the chooser's
            // heading.
            Intent send = new Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, (String) call.argument("text"));
            // Request code 0 with FLAG_UPDATE_CURRENT reuses one PendingIntent each time.
            // FLAG_MUTABLE lets the system add the chosen component to the broadcast.
            PendingIntent picked = PendingIntent.getBroadcast(activity, 0, new Intent(activity, ShareDoneReceiver.class),
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_MUTABLE);
            // If the chooser is dismissed, no broadcast is sent and the stored Result gets no
            // reply from this code.
            activity.startActivity(Intent.createChooser(send, call.argument("title"), picked.getIntentSender()));
        } else {
            // Any method other than "share".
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
        activity = null;
    }
}
