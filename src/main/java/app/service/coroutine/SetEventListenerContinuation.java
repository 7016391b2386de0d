/*
 * Holds the paused state of Service.setEventListener_gIAlu_s, which it re-enters with a null
 * argument and itself.
 */
package app.service.coroutine;

import com.vpn07.app.Service;

public final class SetEventListenerContinuation extends R3.c_2 {
  public Object result;
  public int stateFlags;
  public final Service service;

  public SetEventListenerContinuation(Service service, P3.d_2 completion) {
    super(completion);
    this.service = service;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // mark as resumed so the suspend function continues from its saved label
    this.stateFlags |= Integer.MIN_VALUE;
    Object value = this.service.setEventListener_gIAlu_s(null, this);
    // COROUTINE_SUSPENDED is returned unchanged; any completed value is wrapped in M3.i_2 before
    // it goes back.
    return value == Q3.a_2.COROUTINE_SUSPENDED ? value : new M3.i_2(value);
  }
}
