/*
 * Wraps one Flutter engine and a MethodChannel named "iphoto" on it. The constructor creates the
 * shared FlutterEngineGroup in IphotoConfig.engines if it is absent, then starts an engine at the
 * given Dart entrypoint from the app bundle. It routes every incoming channel call to the
 * delegate's onNextResult. attach sends a call from native to Dart, and detach removes the handler
 * and destroys the engine.
 */
package com.quaritor.repair;

import android.app.Activity;
import android.util.Log;

import io.flutter.FlutterInjector;
import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.FlutterEngineGroup;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodChannel;

public class EngineBinding {
    EngineBindingsDelegateApp delegate;
    MethodChannel channel;
    public FlutterEngine engine;
    public EngineBinding(Activity activity, EngineBindingsDelegateApp delegate,String entrypointFunction) {
        // The group is created by the first binding only; later bindings spawn their engines from
        // the same group.
        if (IphotoConfig.engines == null) {
            IphotoConfig.engines = new FlutterEngineGroup(activity);
        }
        DartExecutor.DartEntrypoint dartEntrypoint = new DartExecutor.DartEntrypoint(
                FlutterInjector.instance().flutterLoader().findAppBundlePath(), entrypointFunction);
        engine = IphotoConfig.engines.createAndRunEngine(activity,dartEntrypoint);
        this.delegate = delegate;
        channel = new MethodChannel(engine.getDartExecutor().getBinaryMessenger(),"iphoto");
        Log.d("opp","EngineBindingsinitinitinit");
        // Calls from Dart pass their method name, the whole call and the reply handle to the
        // delegate, which must answer the reply.
        channel.setMethodCallHandler((methodCall, result) -> {
            EngineBinding.this.delegate.onNextResult(methodCall.method,methodCall,result);
        });
    }

    public void attach(String method, String data){
        channel.invokeMethod(method,data);
    }

    public void attach(String method, Object data){
        channel.invokeMethod(method, data);
    }

    /**
     * The handler is cleared before the engine is destroyed, so no further calls reach the
     * delegate; the binding cannot be reused afterwards.
     */
    public void detach(){
        channel.setMethodCallHandler(null);
        engine.destroy();
    }
}
