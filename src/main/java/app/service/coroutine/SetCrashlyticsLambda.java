/*
 * Suspend block that calls setCrashlytics on a captured receiver with a captured flag and
 * completes at once with M3.n_2.a. create copies both captures into a new instance for each
 * completion.
 */
package app.service.coroutine;

import com.vpn07.app.service.IRemoteInterface;

public final class SetCrashlyticsLambda extends R3.i_2 implements X3.p_2 {
  public final boolean $enabled;
  public final Object $this_setCrashlytics;

  public SetCrashlyticsLambda(Object receiver, P3.d_2 completion, boolean enabled) {
    super(2, completion);
    this.$this_setCrashlytics = receiver;
    this.$enabled = enabled;
  }

  @Override
  public final P3.d_2 create(Object value, P3.d_2 completion) {
    return new SetCrashlyticsLambda(this.$this_setCrashlytics, completion, this.$enabled);
  }

  @Override
  public final Object invoke(Object scope, Object completion) {
    // Each call builds a fresh copy bound to the given completion and runs it immediately, with
    // M3.n_2.a as the input.
    return ((SetCrashlyticsLambda) this.create((h4.t_2) scope, (P3.d_2) completion)).invokeSuspend(M3.n_2.a);
  }

  @Override
  public final Object invokeSuspend(Object result) {
    Q3.a_2 suspended = Q3.a_2.COROUTINE_SUSPENDED;
    // J.i_2.G is applied to the incoming result before the remote call is made.
    J.i_2.G(result);
    ((IRemoteInterface) this.$this_setCrashlytics).setCrashlytics(this.$enabled);
    return M3.n_2.a;
  }
}
