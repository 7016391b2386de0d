/*
 * Holds the paused state of Service.setCrashlytics, which it re-enters with false and
 * itself.
 */
package app.service.coroutine;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

import com.vpn07.app.Service;

public final class SetCrashlyticsContinuation extends ContinuationImpl {
  public Object result;
  public int stateFlags;
  public final Service service;

  public SetCrashlyticsContinuation(Service service, Continuation completion) {
    super(completion);
    this.service = service;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    // mark as resumed so the suspend function continues from its saved label
    this.stateFlags |= Integer.MIN_VALUE;
    // COROUTINE_SUSPENDED and a finished value alike go back unchanged.
    return this.service.setCrashlytics(false, this);
  }
}
