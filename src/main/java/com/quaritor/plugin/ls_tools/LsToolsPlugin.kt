/*
 * A Flutter plugin that answers "getDeviceId" on the "ls_tools" channel with a random UUID kept in
 * SharedPreferences. The same id is returned on later calls and after restarts, until the app's
 * data is cleared. The handler opens the preferences through the Activity that
 * onAttachedToActivity stores, so that callback must come first.
 */
package com.quaritor.plugin.ls_tools

import android.app.Activity
import android.content.Context
import io.flutter.embedding.engine.plugins.FlutterPlugin
import io.flutter.embedding.engine.plugins.activity.ActivityAware
import io.flutter.embedding.engine.plugins.activity.ActivityPluginBinding
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.MethodChannel.MethodCallHandler
import io.flutter.plugin.common.MethodChannel.Result
import java.util.UUID

class LsToolsPlugin: FlutterPlugin, MethodCallHandler, ActivityAware {

  private lateinit var channel : MethodChannel
  private lateinit var activity: Activity
  /**
   * Used both as the channel name and as the SharedPreferences file name, so changing it also
   * moves where the id is looked up.
   */
  private var channelName = "ls_tools"

  override fun onAttachedToEngine(flutterPluginBinding: FlutterPlugin.FlutterPluginBinding) {
    channel = MethodChannel(flutterPluginBinding.binaryMessenger, channelName)
    channel.setMethodCallHandler(this);
  }

  override fun onMethodCall(call: MethodCall, result: Result) {
    if (call.method == "getDeviceId") {
      // The reply is the 36-character string form of a UUID.
      result.success(getUUID())
    } else {
      result.notImplemented()
    }
  }

  override fun onDetachedFromEngine(binding: FlutterPlugin.FlutterPluginBinding) {
    channel?.setMethodCallHandler(null)
  }

  /**
   * 生成的UUID，unique id
   */
  private fun getUUID(): String {
    // MODE_PRIVATE keeps the preferences file readable only by this app.
    var prefs = activity.getSharedPreferences(channelName, Context.MODE_PRIVATE)
    var id: String? = null;
    //如果id不存在生成一个
    if (!prefs.contains("uuid") || prefs.getString("uuid", "").isNullOrEmpty()) {
      id = UUID.randomUUID().toString()
      // apply() writes in the background, and the new id is returned at once without waiting for
      // the write.
      prefs.edit().putString("uuid", id).apply()
    } else {
      //直接从本地获取
      id = prefs.getString("uuid", "")

    }
    // Both branches leave a non-empty string here: a fresh UUID, or the stored value that the
    // check above found non-empty.
    return id!!;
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
