/*
 * Holds the paused state of State.handleStopServiceAction, including a p4.a_2 reference. On resume
 * it saves the incoming result, sets its flag bit and re-enters that method with itself as the
 * argument.
 */
package app.service.coroutine;

import com.vpn07.app.State;

public final class HandleStopServiceActionContinuation extends R3.c_2 {
  public Object result;
  public int stateFlags;
  public p4.a_2 stateFlow;
  public final State state;

  public HandleStopServiceActionContinuation(State state, P3.d_2 completion) {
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
