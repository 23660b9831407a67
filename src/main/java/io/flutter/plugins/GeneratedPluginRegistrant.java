package io.flutter.plugins;

import io.flutter.embedding.engine.FlutterEngine;

/**
 * The app's plugins, registered on every engine that Flutter makes (the Flutter tool writes this
 * class from the module's plugin list).
 */
public final class GeneratedPluginRegistrant {
    /**
     * Each add attaches a new plugin instance to this engine, in the order listed. Another engine
     * gets its own instances, so no plugin object is shared between engines.
     */
    public static void registerWith(FlutterEngine flutterEngine) {
        flutterEngine.getPlugins().add(new com.quaritor.plugin.ls_sys_params.LsSysParamsPlugin());
        flutterEngine.getPlugins().add(new com.quaritor.plugin.ls_tools.LsToolsPlugin());
        flutterEngine.getPlugins().add(new com.quaritor.ls_album.LsAlbumPlugin());
        flutterEngine.getPlugins().add(new com.quaritor.plugin.ls_pay_sdk.LsPaySdkPlugin());
        flutterEngine.getPlugins().add(new com.quaritor.plugin.ls_share.LsSharePlugin());
        flutterEngine.getPlugins().add(new com.quaritor.photo.flutter_plugin_base.FlutterPluginBasePlugin());
        flutterEngine.getPlugins().add(new com.quaritor.ls_xmlog.LsXmlogPlugin());
    }
}
