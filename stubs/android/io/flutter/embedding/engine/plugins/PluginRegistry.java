// Stand-in for Flutter's plugin registry (Flutter's engine is a host program, not served): the plugins of one engine,
// told of the engine and of the activity that shows it.
package io.flutter.embedding.engine.plugins;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.plugins.activity.ActivityAware;
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding;
import io.flutter.plugin.common.BinaryMessenger;

public class PluginRegistry {
    private final List<FlutterPlugin> plugins = new ArrayList<>();
    private final FlutterPlugin.FlutterPluginBinding binding;
    private ActivityPluginBinding activityBinding;

    public PluginRegistry(Context context, BinaryMessenger messenger) {
        binding = new FlutterPlugin.FlutterPluginBinding(context.getApplicationContext(), messenger);
    }

    /**
     * A plugin of a class already added is skipped, as Flutter does.
     */
    public void add(FlutterPlugin plugin) {
        for (FlutterPlugin added : plugins) {
            if (added.getClass() == plugin.getClass()) {
                return;
            }
        }
        plugins.add(plugin);
        plugin.onAttachedToEngine(binding);
        if (activityBinding != null && plugin instanceof ActivityAware) {
            ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
        }
    }

    /**
     * A second call replaces the binding without telling the plugins that the first activity left,
     * whereas Flutter detaches the old activity first. onDetachedFromActivityForConfigChanges and
     * onReattachedToActivityForConfigChanges are never called here.
     */
    public void attachToActivity(Activity activity) {
        activityBinding = new ActivityPluginBinding(activity);
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onAttachedToActivity(activityBinding);
            }
        }
    }

    public void detachFromActivity() {
        if (activityBinding == null) {
            return;
        }
        activityBinding = null;
        for (FlutterPlugin plugin : plugins) {
            if (plugin instanceof ActivityAware) {
                ((ActivityAware) plugin).onDetachedFromActivity();
            }
        }
    }

    public void removeAll() {
        detachFromActivity();
        for (FlutterPlugin plugin : plugins) {
            plugin.onDetachedFromEngine(binding);
        }
        plugins.clear();
    }
}
