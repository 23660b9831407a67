package com.quaritor.repair;

import java.util.ArrayList;
import java.util.List;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Plays Dart's part on the Flutter stand-in: the "toFuntion" program records every call the
 * platform sends on the given channels, and call() sends a call from Dart and returns its answer.
 */
public final class DartSide {
    public static final Object NOT_IMPLEMENTED = new Object();
    public final List<MethodCall> received = new ArrayList<>();

    public static DartSide install(String... channels) {
        DartSide side = new DartSide();
        DartExecutor.registerProgram("toFuntion", dart -> {
            for (String channel : channels) {
                new MethodChannel(dart, channel).setMethodCallHandler((call, result) -> {
                    side.received.add(call);
                    result.success(null);
                });
            }
        });
        return side;
    }

    public List<String> methods() {
        List<String> methods = new ArrayList<>();
        for (MethodCall call : received) {
            methods.add(call.method);
        }
        return methods;
    }

    public static Object call(FlutterEngine engine, String channel, String method, Object arguments) {
        Object[] answer = {null};
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answer[0] = result;
            }

            @Override
            public void notImplemented() {
                answer[0] = NOT_IMPLEMENTED;
            }
        });
        return answer[0];
    }
}
