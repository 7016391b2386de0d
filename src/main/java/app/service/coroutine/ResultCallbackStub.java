/*
 * Binder callback that hands a long result from the remote side to the stored h4.h through
 * resumeWith.
 */
package app.service.coroutine;

import com.vpn07.app.service.IResultInterface;

public final class ResultCallbackStub extends IResultInterface.Stub {
  public final h4.h continuation;

  public ResultCallbackStub(h4.h continuation) {
    this.continuation = continuation;
  }

  @Override
  public final void onResult(long value) {
    h4.h continuation = this.continuation;
    // The result is forwarded only when v() returns true; otherwise it is dropped.
    if (continuation.v()) {
      continuation.resumeWith(value);
    }

  }
}
