// Stand-in for Flutter's StandardMessageCodec (maps, lists, strings and numbers). The stand-in
// engine passes these as Java objects, so the shared instance encodes nothing.
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
    public static final StandardMessageCodec INSTANCE = new StandardMessageCodec();
}
