package webview;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public final class ReplyHandler implements Function1<Object, Unit> {
  public final int kind;

  public ReplyHandler(int kind) {
    this.kind = kind;
  }

  @Override
  public Unit invoke(Object outcome) { throw new UnsupportedOperationException("pending"); }
}
