/*
 * Holds the paused state of State.destroyServiceEngine, keeping a label index and a p4.a_2
 * reference across the pause. invokeSuspend stores the result, sets its flag bit and re-enters
 * that method with itself.
 */
package app.service.coroutine;

import com.vpn07.app.State;

public final class DestroyServiceEngineContinuation extends R3.c_2 {
  public int labelIndex;
  public Object result;
  public int stateFlags;
  public p4.a_2 stateFlow;
  public final State state;

  public DestroyServiceEngineContinuation(State state, P3.d_2 completion) {
    super(completion);
    this.state = state;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // mark as resumed so the suspend function continues from its saved label
    this.stateFlags |= Integer.MIN_VALUE;
    return this.state.destroyServiceEngine(this);
  }
}
