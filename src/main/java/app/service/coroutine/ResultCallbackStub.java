/*
 * Binder callback that hands a long result from the remote side to the stored
 * CancellableContinuation through resumeWith.
 */
package app.service.coroutine;

import kotlinx.coroutines.CancellableContinuation;

import com.vpn07.app.service.IResultInterface;

public final class ResultCallbackStub extends IResultInterface.Stub {
  public final CancellableContinuation continuation;

  public ResultCallbackStub(CancellableContinuation continuation) {
    this.continuation = continuation;
  }

  @Override
  public final void onResult(long value) {
    // The result is forwarded only while the continuation is active; otherwise it is dropped.
    if (this.continuation.isActive()) {
      this.continuation.resumeWith(value);
    }

  }
}
