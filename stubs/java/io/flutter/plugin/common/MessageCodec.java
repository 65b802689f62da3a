// Stand-in for Flutter's MessageCodec: the type that channels and platform-view factories are
// given. The stand-in engine passes messages as Java objects, so nothing is encoded.
package io.flutter.plugin.common;

public interface MessageCodec<T> {
}
