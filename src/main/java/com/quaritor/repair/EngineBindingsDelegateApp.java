/*
 * Receives each call that an EngineBinding's channel gets from Dart, with its reply handle.
 */
package com.quaritor.repair;

import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public interface EngineBindingsDelegateApp {
   void onNextResult(String method, MethodCall call, MethodChannel.Result result);
}
