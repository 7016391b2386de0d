/*
 * Holds the paused state of Service.invokeAction, which it re-enters with two null
 * arguments and itself.
 */
package app.service.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.vpn07.app.Service;

public final class InvokeActionContinuation extends ContinuationImpl {
  public Object result;
  public int stateFlags;
  public final Service service;

  public InvokeActionContinuation(Service service, Continuation completion) {
    super(completion);
    this.service = service;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // mark as resumed so the suspend function continues from its saved label
    this.stateFlags |= Integer.MIN_VALUE;
    // COROUTINE_SUSPENDED and a finished value alike go back unchanged.
    return this.service.invokeAction(null, null, this);
  }
}
