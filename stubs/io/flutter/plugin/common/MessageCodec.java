/* Stand-in for Flutter's MessageCodec: the stand-in messenger carries objects, so a codec maps objects. */
package io.flutter.plugin.common;

public interface MessageCodec<T> {
  Object encodeMessage(T message);

  T decodeMessage(Object message);
}
