/*
 * Packs several small suspend lambdas into one SuspendLambda, and `which` picks the body in each
 * of invoke, invokeSuspend and create. invoke always calls create to build a fresh instance, then
 * runs invokeSuspend on it once with Unit. For cases 0, 4, 5 and the default, that instance is
 * bound to the incoming value; for cases 1–3 it is bound to the object captured in argument. No
 * body suspends, so each call finishes synchronously. The bodies test states, start or stop a
 * ServiceController and unbind the delegate, read run time from a remote interface, and tear down
 * the service Flutter engine held in State.
 */
package app.service.background;

import android.os.RemoteException;

import com.vpn07.app.RunState;
import com.vpn07.app.State;
import com.vpn07.app.common.ServiceDelegate;
import com.vpn07.app.service.IRemoteInterface;
import com.vpn07.app.service.ServiceController;
import com.vpn07.app.service.ServiceHolder;

import io.flutter.embedding.engine.FlutterEngine;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class ServiceCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    /**
     * Holds the lambda's input. For cases 0, 4, 5 and the default, create sets it from invoke's
     * value; for cases 1–3, the second constructor captures it and it is reused on every
     * invocation.
     */
    public Object argument;
    /**
     * Fixed for each instance and passed on to every instance that create builds, so one instance
     * keeps producing the same kind of lambda.
     */
    public final int which;

    /**
     * Used where argument starts as null and is filled in by create right after construction.
     */
    public ServiceCoroutine(int arity, Continuation completion, int which){
        super(arity, completion);
        this.which = which;
    }

    /**
     * Each branch runs a freshly created instance, never this one, so a single instance can be
     * invoked many times without its argument being overwritten.
     */
    @Override
    public final Object invoke(Object value, Object completion) {
        switch (this.which){
            default:{
                return ((ServiceCoroutine) create((RunState) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }
            case 5:{
                return ((ServiceCoroutine) create((RunState) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }
            case 4:{
                return ((ServiceCoroutine) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }
            case 3:{
                return ((ServiceCoroutine) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }
            case 2:
                return ((ServiceCoroutine) create((CoroutineScope) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            // Unlike the other branches, this one drops whatever invokeSuspend returns and gives
            // the caller Unit.
            case 1:{
                ServiceCoroutine coroutine = (ServiceCoroutine) create((CoroutineScope) value, (Continuation) completion);
                Unit unit = Unit.INSTANCE;
                coroutine.invokeSuspend(unit);
                return unit;
            }
            case 0:{
                return ((ServiceCoroutine) create((CameraState) value, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
            }
        }
    }

    /**
     * Every branch first calls throwOnFailure so a failed resume result is rethrown; no body
     * suspends.
     */
    @Override
    public final Object invokeSuspend(Object result) {
        switch (this.which){
            default:{
                ResultKt.throwOnFailure(result);
                // True for every state except PENDING; the boolean is autoboxed to satisfy the
                // Object return type.
                return this.argument != RunState.PENDING;
            }
            case 5:{
                ResultKt.throwOnFailure(result);
                // True for every RunState except STOP.
                return this.argument != RunState.STOP;
            }
            case 4:{
                ResultKt.throwOnFailure(result);
                // A Throwable from the engine calls is caught and returned as a failure value, so
                // the caller gets success or failure as a value instead of an exception.
                try{
                    FlutterEngine serviceFlutterEngine = State.INSTANCE.getServiceFlutterEngine();
                    if (serviceFlutterEngine != null) {
                        serviceFlutterEngine.destroy();
                    }
                    // Reached only if destroy did not throw; after a throw, the old engine
                    // reference stays in State.
                    State.INSTANCE.setServiceFlutterEngine(null);
                    return Unit.INSTANCE;
                }catch(Throwable e){
                    return ResultKt.createFailure(e);
                }
            }
            case 3:{
                ResultKt.throwOnFailure(result);
                // The argument here is the captured remote interface, and the primitive run time
                // is boxed as Long for the Object return.
                try {
                    return ((IRemoteInterface) this.argument).getRunTime();
                } catch (RemoteException e) {
                    throw new RuntimeException(e);
                }
            }
            case 2: {
                ResultKt.throwOnFailure(result);
                ((ServiceController) this.argument).stop();
                ServiceDelegate serviceDelegate = ServiceHolder.delegate;
                if(serviceDelegate != null){
                    serviceDelegate.unbind();
                    return Unit.INSTANCE;
                }
                // With no delegate set, the controller is still stopped but the lambda completes
                // with null instead of Unit.
                return null;
            }
            case 1: {
                ResultKt.throwOnFailure(result);
                ((ServiceController) this.argument).start();
                return Unit.INSTANCE;
            }
            case 0: {
                ResultKt.throwOnFailure(result);
                // True whenever the argument is not a PendingState, including when it is null,
                // because instanceof is false for null.
                return !(this.argument instanceof PendingState);

            }
        }
    }

    /**
     * Value-bound cases store obj in the new instance's argument; cases 1–3 ignore obj and copy
     * this instance's captured argument, so every run acts on the same target.
     */
    @Override
    public final Continuation create(Object obj, Continuation completion) {
        switch (this.which){
            default: {
                 // The new instance gets which 6, which again falls into the default branches of
                 // invoke and invokeSuspend.
                 ServiceCoroutine notPending = new ServiceCoroutine(2, completion, 6);
                 notPending.argument = obj;
                 return notPending;
            }
            case 5: {
                ServiceCoroutine notStopped = new ServiceCoroutine(2, completion, 5);
                notStopped.argument = obj;
                return notStopped;
            }
            case 4: {
                ServiceCoroutine destroyEngine = new ServiceCoroutine(2, completion, 4);
                destroyEngine.argument = obj;
                return destroyEngine;
            }
            case 3:{
                return new ServiceCoroutine(this.argument, completion, 3);
            }
            case 2:{
                 return new ServiceCoroutine(this.argument, completion, 2);
            }
            case 1: {
                return new ServiceCoroutine(this.argument, completion, 1);
            }
            case 0:{
                ServiceCoroutine notPendingState = new ServiceCoroutine(2, completion, 0);
                notPendingState.argument = obj;
                return notPendingState;
            }

        }
    }

    /**
     * Captures the target before invoke is ever called, with a fixed arity of 2.
     */
    public ServiceCoroutine(Object argument, Continuation completion, int which){
        super(2, completion);
        this.which = which;
        this.argument = argument;
    }

}
