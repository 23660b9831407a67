// Stand-in for Flutter's FlutterLoader (Flutter's engine is a host program, not served): names the Dart bundle's folder.
package io.flutter.embedding.engine.loader;

public class FlutterLoader {
    public String findAppBundlePath() {
        return "flutter_assets";
    }
}
