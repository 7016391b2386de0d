/*
 * Holds the paused state of State.handleSyncState, keeping a label index and a Mutex reference
 * across the pause. invokeSuspend stores the result, flags itself and hands itself back to that
 * method so it can continue.
 */
package app.service.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

import com.vpn07.app.State;

public final class HandleSyncStateContinuation extends ContinuationImpl {
  public int labelIndex;
  public Object result;
  public int stateFlags;
  public Mutex mutex;
  public final State state;

  public HandleSyncStateContinuation(State state, Continuation completion) {
    super(completion);
    this.state = state;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // mark as resumed so the suspend function continues from its saved label
    this.stateFlags |= Integer.MIN_VALUE;
    return this.state.handleSyncState(this);
  }
}
