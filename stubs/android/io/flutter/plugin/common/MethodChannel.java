// Stand-in for Flutter's MethodChannel (Flutter's engine is a host program, not served): the same class serves the
// platform end and the Dart end (the messenger a Dart program gets from DartExecutor).
package io.flutter.plugin.common;

public class MethodChannel {
    private final BinaryMessenger messenger;
    private final String name;

    /**
     * Unlike Flutter's Result, there is no error(code, message, details).
     */
    public interface Result {
        void success(Object result);

        void notImplemented();
    }

    public interface MethodCallHandler {
        void onMethodCall(MethodCall call, Result result);
    }

    public MethodChannel(BinaryMessenger messenger, String name) {
        this.messenger = messenger;
        this.name = name;
    }

    public void setMethodCallHandler(MethodCallHandler handler) {
        // Handler exceptions propagate here; Flutter catches them and replies with an error.
        messenger.setMessageHandler(name, handler == null ? null : (call, reply) -> handler.onMethodCall(call, new Reply(name, call, reply)));
    }

    public void invokeMethod(String method, Object arguments) {
        invokeMethod(method, arguments, null);
    }

    public void invokeMethod(String method, Object arguments, Result callback) {
        messenger.send(name, new MethodCall(method, arguments), callback);
    }

    /**
     * A call's reply, which may be given once, as in Flutter.
     */
    private static final class Reply implements Result {
        private final String channel;
        private final MethodCall call;
        private final Result callback;
        private boolean done;

        Reply(String channel, MethodCall call, Result callback) {
            this.channel = channel;
            this.call = call;
            this.callback = callback;
        }

        private void submit() {
            if (done) {
                throw new IllegalStateException("Reply already submitted: " + channel + "/" + call.method);
            }
            done = true;
        }

        @Override
        public void success(Object result) {
            submit();
            if (callback != null) {
                callback.success(result);
            }
        }

        @Override
        public void notImplemented() {
            submit();
            if (callback != null) {
                callback.notImplemented();
            }
        }
    }
}
