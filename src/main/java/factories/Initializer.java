/*
 * Works as a Kotlin Function0 that builds and returns a new StandardMessageCodec each time invoke
 * is called.
 */
package factories;

import io.flutter.plugin.common.MessageCodec;
import io.flutter.plugin.common.StandardMessageCodec;

import kotlin.jvm.functions.Function0;

public final class Initializer implements Function0<MessageCodec<Object>> {
  public final int kind;

  public Initializer(int kind) {
    this.kind = kind;
  }

  @Override
  public MessageCodec<Object> invoke() {
    return new StandardMessageCodec();
  }
}
