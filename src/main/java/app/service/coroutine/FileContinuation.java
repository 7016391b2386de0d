/*
 * Holds the paused state for a.AssetBinary.copy, including a File kept across the pause. Resuming
 * stores the result, sets the flag bit and re-enters a.AssetBinary.copy.
 */
package app.service.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import java.io.File;

public final class FileContinuation extends ContinuationImpl {
  public Object result;
  public int stateFlags;
  public File file;

  public FileContinuation(Continuation completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // mark as resumed so the suspend function continues from its saved label
    this.stateFlags |= Integer.MIN_VALUE;
    return a.AssetBinary.copy(null, null, this);
  }
}
