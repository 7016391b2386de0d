/*
 * Holds the paused state for a.AssetBinary.prepare. Resuming stores the result, sets the flag bit
 * and calls a.AssetBinary.prepare again with two null arguments and itself.
 */
package app.service.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class CoroutineContinuation extends ContinuationImpl {
  public Object result;
  public int stateFlags;

  public CoroutineContinuation(Continuation completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // mark as resumed so the suspend function continues from its saved label
    this.stateFlags |= Integer.MIN_VALUE;
    return a.AssetBinary.prepare(null, null, this);
  }
}
