/*
 * Holds the paused state of Service.getRunTime. On resume it saves the result, sets the top bit of
 * stateFlags and re-enters getRunTime with itself, returning whatever that call returns.
 */
package app.service.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.vpn07.app.Service;

public final class RunTimeContinuation extends ContinuationImpl {
  public Object result;
  public int stateFlags;
  public final Service service;

  public RunTimeContinuation(Service service, Continuation completion) {
    super(completion);
    this.service = service;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // mark as resumed so the suspend function continues from its saved label
    this.stateFlags |= Integer.MIN_VALUE;
    return this.service.getRunTime(this);
  }
}
