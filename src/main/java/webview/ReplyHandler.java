package webview;

import android.util.Log;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/** Gets a Dart reply's outcome: null for success, else the failure (a Throwable). */
public final class ReplyHandler implements Function1<Object, Unit> {
  public final int kind;

  public ReplyHandler(int kind) {
    this.kind = kind;
  }

  @Override
  public Unit invoke(Object outcome) {
    if (kind == 3 && outcome != null) {
      Log.e("WebViewClient", "Callback to Dart failed", (Throwable) outcome);
    }
    return Unit.INSTANCE;
  }
}
