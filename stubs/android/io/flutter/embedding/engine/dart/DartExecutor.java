// Stand-in for Flutter's DartExecutor (Flutter's engine is a host program, not served): runs a "Dart program" given
// in Java under its entry-point name and links the platform end and the Dart end of the engine's channels.
package io.flutter.embedding.engine.dart;

import java.util.HashMap;
import java.util.Map;

import io.flutter.plugin.common.BinaryMessenger;
import io.flutter.plugin.common.MethodCall;
import io.flutter.plugin.common.MethodChannel;

public class DartExecutor implements BinaryMessenger {

    public static class DartEntrypoint {
        public final String pathToBundle;
        public final String dartEntrypointFunctionName;

        public DartEntrypoint(String pathToBundle, String dartEntrypointFunctionName) {
            this.pathToBundle = pathToBundle;
            this.dartEntrypointFunctionName = dartEntrypointFunctionName;
        }
    }

    /**
     * What stands for compiled Dart code: main gets the Dart end of the engine's messenger.
     */
    public interface DartProgram {
        void main(BinaryMessenger dart);
    }

    private static final Map<String, DartProgram> PROGRAMS = new HashMap<>();

    /**
     * Puts program in the bundle under its entry-point name (a test or an example plays Dart this way).
     */
    public static void registerProgram(String entrypointFunctionName, DartProgram program) {
        PROGRAMS.put(entrypointFunctionName, program);
    }

    private final Map<String, MethodChannel.MethodCallHandler> platformHandlers = new HashMap<>();
    private final Map<String, MethodChannel.MethodCallHandler> dartHandlers = new HashMap<>();

    private final BinaryMessenger dartMessenger = new BinaryMessenger() {
        @Override
        public void send(String channel, MethodCall message, MethodChannel.Result reply) {
            deliver(platformHandlers.get(channel), message, reply);
        }

        @Override
        public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
            put(dartHandlers, channel, handler);
        }
    };

    public void executeDartEntrypoint(DartEntrypoint entrypoint) {
        DartProgram program = PROGRAMS.get(entrypoint.dartEntrypointFunctionName);
        if (program != null) {
            program.main(dartMessenger);
        }
    }

    public BinaryMessenger getBinaryMessenger() {
        return this;
    }

    /**
     * The Dart end, the one a running Dart program talks through.
     */
    public BinaryMessenger getDartMessenger() {
        return dartMessenger;
    }

    @Override
    public void send(String channel, MethodCall message, MethodChannel.Result reply) {
        deliver(dartHandlers.get(channel), message, reply);
    }

    @Override
    public void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler) {
        put(platformHandlers, channel, handler);
    }

    private static void put(Map<String, MethodChannel.MethodCallHandler> handlers, String channel, MethodChannel.MethodCallHandler handler) {
        if (handler == null) {
            handlers.remove(channel);
        } else {
            handlers.put(channel, handler);
        }
    }

    /**
     * The call runs at once on the calling thread; in Flutter it crosses to the other end and the
     * reply arrives later.
     */
    private static void deliver(MethodChannel.MethodCallHandler handler, MethodCall message, MethodChannel.Result reply) {
        if (handler != null) {
            handler.onMethodCall(message, reply);
        } else if (reply != null) {
            reply.notImplemented();
        }
    }
}
