// Stand-in for Flutter's FlutterView; only its render-mode setting is used, and the stand-in
// engine draws nothing.
package io.flutter.embedding.android;

public class FlutterView {
    public enum RenderMode {
        texture
    }
}
