// Stand-in for Flutter's BinaryMessenger (Flutter's engine is a host program, not served): one end of the
// platform/Dart link. The stand-in carries MethodCall objects instead of encoded bytes.
package io.flutter.plugin.common;

public interface BinaryMessenger {
    /**
     * Delivers message to the handler the other end set for channel; with none, reply is told
     * notImplemented.
     */
    void send(String channel, MethodCall message, MethodChannel.Result reply);

    /**
     * null removes the handler.
     */
    void setMessageHandler(String channel, MethodChannel.MethodCallHandler handler);
}
