/*
 * Suspend block that calls setCrashlytics on a captured receiver with a captured flag and
 * completes at once with Unit.INSTANCE. create copies both captures into a new instance for each
 * completion.
 */
package app.service.coroutine;

import android.os.RemoteException;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

import com.vpn07.app.service.IRemoteInterface;

public final class SetCrashlyticsLambda extends SuspendLambda implements Function2<Object, Object, Object> {
  public final boolean enabled;
  public final Object remote;

  public SetCrashlyticsLambda(Object remote, Continuation completion, boolean enabled) {
    super(2, completion);
    this.remote = remote;
    this.enabled = enabled;
  }

  @Override
  public final Continuation create(Object value, Continuation completion) {
    return new SetCrashlyticsLambda(this.remote, completion, this.enabled);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    // Each call builds a fresh copy bound to the given completion and runs it immediately, with
    // Unit.INSTANCE as the input.
    return ((SetCrashlyticsLambda) this.create((CoroutineScope) scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    // throwOnFailure is applied to the incoming result before the remote call is made.
    ResultKt.throwOnFailure(result);
    try {
      ((IRemoteInterface) this.remote).setCrashlytics(this.enabled);
      return Unit.INSTANCE;
    } catch (RemoteException e) {
      throw new RuntimeException(e);
    }
  }
}
