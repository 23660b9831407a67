package com.quaritor.repair;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import io.flutter.embedding.engine.FlutterEngine;
import io.flutter.embedding.engine.dart.DartExecutor;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

/**
 * Plays Dart's part on the Flutter stand-in: the "toFuntion" program records every call the
 * platform sends on the given channels; send() makes a call from Dart and gives the list its answers
 * land in, call() the answer of a call answered at once.
 */
public final class DartSide {
    /**
     * Put in the answers list for a notImplemented reply, so it can be told apart from
     * success(null).
     */
    public static final Object NOT_IMPLEMENTED = new Object();
    public final List<MethodCall> received = new ArrayList<>();

    public static DartSide install(String... channels) {
        DartSide side = new DartSide();
        DartExecutor.registerProgram("toFuntion", dart -> {
            for (String channel : channels) {
                new MethodChannel(dart, channel).setMethodCallHandler((call, result) -> {
                    side.received.add(call);
                    // Every call is answered at once with null, so platform code that waits on a
                    // reply goes on.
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

    /**
     * Answers are added as the engine replies. An empty list means no reply yet, and a list with
     * two entries means a second reply.
     */
    public static List<Object> send(FlutterEngine engine, String channel, String method, Object arguments) {
        List<Object> answers = new ArrayList<>();
        new MethodChannel(engine.getDartExecutor().getDartMessenger(), channel).invokeMethod(method, arguments, new MethodChannel.Result() {
            @Override
            public void success(Object result) {
                answers.add(result);
            }

            @Override
            public void notImplemented() {
                answers.add(NOT_IMPLEMENTED);
            }
        });
        return answers;
    }

    /** The arguments of a call, from key, value, key, value... */
    public static Map<String, Object> args(Object... keyValues) {
        Map<String, Object> map = new HashMap<>();
        // Expects an even count of alternating String keys and values. An odd count throws on the
        // last key, and a repeated key keeps its last value.
        for (int i = 0; i < keyValues.length; i += 2) {
            map.put((String) keyValues[i], keyValues[i + 1]);
        }
        return map;
    }

    public static Object call(FlutterEngine engine, String channel, String method, Object arguments) {
        List<Object> answers = send(engine, channel, method, arguments);
        // Only a reply given during invokeMethod counts. A later reply, no reply or a double reply
        // fails here.
        if (answers.size() != 1) {
            throw new AssertionError(channel + "/" + method + " answered " + answers.size() + " times");
        }
        return answers.get(0);
    }
}
