/* Stand-in for Flutter's StandardMessageCodec: values pass through the object messenger unchanged. */
package io.flutter.plugin.common;

public class StandardMessageCodec implements MessageCodec<Object> {
  @Override
  public Object encodeMessage(Object message) {
    return message;
  }

  @Override
  public Object decodeMessage(Object message) {
    return message;
  }
}
