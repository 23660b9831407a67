/*
 * A Flutter plugin that answers calls on the "ls_sys_params" method channel with the screen's
 * pixel size or the Android release string. onAttachedToEngine creates the channel and registers
 * this object as its handler. onAttachedToActivity stores the Activity whose resources supply the
 * display metrics, so "getPlatformPixel" relies on that callback having run first.
 */
package com.quaritor.plugin.ls_sys_params

import android.app.Activity
import android.os.Build
import android.util.DisplayMetrics
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result

class LsSysParamsPlugin: FlutterPlugin, MethodCallHandler, ActivityAware {

  private lateinit var channel : MethodChannel
  /**
   * Set only in onAttachedToActivity; the config-change and detach callbacks below have empty
   * bodies and leave it as it was.
   */
  private lateinit var activity: Activity

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, "ls_sys_params")
    channel.setMethodCallHandler(this)
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    // The sizes are sent as strings, not ints: a 1080 by 2340 display replies with the map
    // {"width": "1080", "height": "2340"}.
    if (call.method == "getPlatformPixel") {
      val resources = activity.resources
      val dm: DisplayMetrics = resources.getDisplayMetrics()
      val width = dm.widthPixels
      val height = dm.heightPixels
      val mapPixel = HashMap<String, String>()
      mapPixel.put("width",width.toString())
      mapPixel.put("height",height.toString())
      result.success(mapPixel)
    } else if (call.method == "getPlatformVersion") {
      // The reply is the release name prefixed with "Android ", e.g. "Android 13".
      result.success("Android ${Build.VERSION.RELEASE}")
    } else {
      // Any other method name reaches the Dart caller as a MissingPluginException.
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    // Removing the handler stops the channel from delivering further calls to this instance.
    channel?.setMethodCallHandler(null)
  }

  override fun onAttachedToActivity(binding: ActivityPluginBinding) {
    activity = binding.activity
  }

  override fun onDetachedFromActivityForConfigChanges() {
  }

  override fun onReattachedToActivityForConfigChanges(binding: ActivityPluginBinding) {
  }

  override fun onDetachedFromActivity() {
  }
}
