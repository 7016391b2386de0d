/*
 * A method channel reply that hands each outcome to the main thread before it reaches the delegate,
 * so replies from background coroutines reach Dart where Flutter expects them.
 */
package channel;

import android.os.Handler;
import android.os.Looper;

import io.flutter.plugin.common.MethodChannel;

import webview.CallbackDispatcher;

public final class ResultWrapper implements MethodChannel.Result {
  public final MethodChannel.Result delegate;
  private final Handler handler = new Handler(Looper.getMainLooper());

  public ResultWrapper(MethodChannel.Result delegate) {
    this.delegate = delegate;
  }

  @Override
  public void success(Object result) {
    handler.post(() -> delegate.success(result));
  }

  @Override
  public void error(String code, String message, Object details) {
    handler.post(new CallbackDispatcher(this, code, message, details, 5));
  }

  @Override
  public void notImplemented() {
    handler.post(delegate::notImplemented);
  }
}
