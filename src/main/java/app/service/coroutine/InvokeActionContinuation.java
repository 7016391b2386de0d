/*
 * Holds the paused state of Service.invokeAction_0E7RQCE, which it re-enters with two null
 * arguments and itself.
 */
package app.service.coroutine;

import com.vpn07.app.Service;

public final class InvokeActionContinuation extends R3.c_2 {
  public Object result;
  public int stateFlags;
  public final Service service;

  public InvokeActionContinuation(Service service, P3.d_2 completion) {
    super(completion);
    this.service = service;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // mark as resumed so the suspend function continues from its saved label
    this.stateFlags |= Integer.MIN_VALUE;
    Object value = this.service.invokeAction_0E7RQCE(null, null, this);
    // COROUTINE_SUSPENDED passes through unchanged so the caller keeps waiting; any finished value
    // is wrapped in M3.i_2.
    return value == Q3.a_2.COROUTINE_SUSPENDED ? value : new M3.i_2(value);
  }
}
