package webview

import factories.Initializer
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MessageCodec

/**
 * Holds the messenger used to reach Dart; the codec is shared by all instances and created on
 * first use.
 */
public class MessengerApi public constructor(public val binaryMessenger: BinaryMessenger) {
  public companion object {
    /**
     * Built by Initializer(4) on first access; the default lazy mode is synchronized, so every
     * thread sees the same codec.
     */
    public val codec: MessageCodec<Any?> by lazy(Initializer(4))
  }
}
