/*
 * Holds the paused state of Service.stopService. On resume it saves the result, sets its flag bit
 * and re-enters stopService with itself, returning that call's value directly.
 */
package app.service.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.vpn07.app.Service;

public final class StopServiceContinuation extends ContinuationImpl {
  public Object result;
  public int stateFlags;
  public final Service service;

  public StopServiceContinuation(Service service, Continuation completion) {
    super(completion);
    this.service = service;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // mark as resumed so the suspend function continues from its saved label
    this.stateFlags |= Integer.MIN_VALUE;
    return this.service.stopService(this);
  }
}
