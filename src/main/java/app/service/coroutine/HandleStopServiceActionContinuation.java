/*
 * Holds the paused state of State.handleStopServiceAction, including a Mutex reference. On resume
 * it saves the incoming result, sets its flag bit and re-enters that method with itself as the
 * argument.
 */
package app.service.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlinx.coroutines.sync.Mutex;

import com.vpn07.app.State;

public final class HandleStopServiceActionContinuation extends ContinuationImpl {
  public Object result;
  public int stateFlags;
  public Mutex mutex;
  public final State state;

  public HandleStopServiceActionContinuation(State state, Continuation completion) {
    super(completion);
    this.state = state;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // mark as resumed so the suspend function continues from its saved label
    this.stateFlags |= Integer.MIN_VALUE;
    return this.state.handleStopServiceAction(this);
  }
}
