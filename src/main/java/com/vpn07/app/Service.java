/*
 * Client of the remote service. Each method is a suspend function written as a state machine over
 * its own frame: a frame that comes back with the top bit of stateFlags set is reused,
 * stateFlags holds the label, and COROUTINE_SUSPENDED is passed up.
 */
package com.vpn07.app;

import android.content.Intent;
import android.os.IBinder;
import android.os.RemoteException;

import app.service.background.ServiceCoroutine;
import app.service.background.ServiceSetupCoroutine;
import app.service.coroutine.ByteResultCallback;
import app.service.coroutine.InvokeActionContinuation;
import app.service.coroutine.ResultCallbackStub;
import app.service.coroutine.RunTimeContinuation;
import app.service.coroutine.SetCrashlyticsContinuation;
import app.service.coroutine.SetCrashlyticsLambda;
import app.service.coroutine.SetEventListenerContinuation;
import app.service.coroutine.StartServiceContinuation;
import app.service.coroutine.StopServiceContinuation;
import app.service.coroutine.UpdateNotificationContinuation;

import com.vpn07.app.common.GlobalState;
import com.vpn07.app.common.ServiceDelegate;
import com.vpn07.app.service.IEventInterface;
import com.vpn07.app.service.IRemoteInterface;
import com.vpn07.app.service.RemoteService;
import com.vpn07.app.service.ServiceController;
import com.vpn07.app.service.ServiceHolder;
import com.vpn07.app.service.models.NotificationParams;

import java.util.ArrayList;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.EmptyCoroutineContext;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function1;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * Singleton whose methods each make one remote call. The controller is created by startService and
 * used again by stopService.
 */
public final class Service {
  public static final Service INSTANCE = new Service();
  /**
   * Null until the first startService in this process. ServiceCoroutine gets it with 1 after a
   * start and with 2 on stop.
   */
  private ServiceController controller;

  /** The bound remote; binds on first use and waits (off the main thread) until it is connected. */
  private IRemoteInterface remote() {
    // Shared through ServiceHolder; stopService clears it, so a later call creates a new delegate.
    ServiceDelegate delegate = ServiceHolder.delegate;
    if (delegate == null) {
      delegate = new ServiceDelegate(GlobalState.application, new Intent(GlobalState.application, RemoteService.class));
      ServiceHolder.delegate = delegate;
    }
    ServiceDelegate bound = delegate;
    try {
      // runBlocking parks the current thread until binder.await returns. invokeAction and
      // setEventListener call this inside their IO block. getRunTime, startService, stopService,
      // setCrashlytics and updateNotificationParams call it on the caller's own thread.
      return IRemoteInterface.Stub.asInterface((IBinder) BuildersKt.runBlocking(EmptyCoroutineContext.INSTANCE, (scope, cont) -> bound.binder.await(cont)));
    } catch (InterruptedException e) {
      // An interruption while waiting is rethrown unchecked.
      throw new IllegalStateException(e);
    }
  }

  /**
   * Sends the action string to the remote and returns Unit once the call is made. The reply
   * reaches callback through a ByteResultCallback built with an empty list, not through this
   * method's result.
   */
  public final Object invokeAction(String data, Function1 callback, Continuation completion) {
    InvokeActionContinuation frame;
    if (completion instanceof InvokeActionContinuation && (((InvokeActionContinuation) completion).stateFlags & Integer.MIN_VALUE) != 0) {
      frame = (InvokeActionContinuation) completion;
      frame.stateFlags -= Integer.MIN_VALUE;
    } else {
      frame = new InvokeActionContinuation(this, completion);
    }
    // Label 0 starts the IO call. Any other label means withContext resumed this frame, and only
    // its failure is checked.
    if (frame.stateFlags == 0) {
      ResultKt.throwOnFailure(frame.result);
      frame.stateFlags = 1;
      Object result = BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> {
        try {
          remote().invokeAction(data, new ByteResultCallback(new ArrayList(), callback));
          return Unit.INSTANCE;
        } catch (RemoteException e) {
          // The lambda cannot throw a checked RemoteException, so it is wrapped and withContext
          // rethrows it to the caller.
          throw new RuntimeException(e);
        }
      }, frame);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
        return result;
      }
    } else {
      ResultKt.throwOnFailure(frame.result);
    }
    return Unit.INSTANCE;
  }

  /**
   * Asks the remote for its run time on IO through ServiceCoroutine built with 3, and returns it
   * as a Long. State.handleSyncState treats a value above 0 as running.
   */
  public final Object getRunTime(Continuation completion) {
    RunTimeContinuation frame;
    if (completion instanceof RunTimeContinuation && (((RunTimeContinuation) completion).stateFlags & Integer.MIN_VALUE) != 0) {
      frame = (RunTimeContinuation) completion;
      frame.stateFlags -= Integer.MIN_VALUE;
    } else {
      frame = new RunTimeContinuation(this, completion);
    }
    Object result = frame.result;
    if (frame.stateFlags == 0) {
      ResultKt.throwOnFailure(result);
      frame.stateFlags = 1;
      result = BuildersKt.withContext(Dispatchers.getIO(), new ServiceCoroutine(remote(), null, 3), frame);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
        return result;
      }
    } else {
      ResultKt.throwOnFailure(result);
    }
    // The cast fails if the block yields anything but a Long, including null.
    return (Long) result;
  }

  /**
   * Starts the remote with the options and run time and waits for its reply. It then launches the
   * controller step and returns the reply.
   */
  public final Object startService(String options, long runTime, Continuation completion) {
    StartServiceContinuation frame;
    if (completion instanceof StartServiceContinuation && (((StartServiceContinuation) completion).stateFlags & Integer.MIN_VALUE) != 0) {
      frame = (StartServiceContinuation) completion;
      frame.stateFlags -= Integer.MIN_VALUE;
    } else {
      frame = new StartServiceContinuation(this, completion);
    }
    Object result = frame.result;
    if (frame.stateFlags == 0) {
      ResultKt.throwOnFailure(result);
      // Created before the remote call and replaced on every start, so it exists even when the
      // start fails.
      controller = new ServiceController(GlobalState.application, options);
      // Set before the reply continuation wraps the frame, so a later resume lands in the else
      // branch.
      frame.stateFlags = 1;
      // The remote replies the run time through ResultCallbackStub, which resumes this frame.
      CancellableContinuationImpl reply = new CancellableContinuationImpl(IntrinsicsKt.intercepted(frame), 1);
      // Makes the wait cancellable, so cancelling the caller's job ends it.
      reply.initCancellability();
      try {
        remote().startService(options, runTime, new ResultCallbackStub(reply));
      } catch (RemoteException e) {
        throw new RuntimeException(e);
      }
      // getResult gives the value at once if the stub has already resumed the continuation, or
      // COROUTINE_SUSPENDED while the reply is outstanding.
      result = reply.getResult();
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
        return result;
      }
    } else {
      ResultKt.throwOnFailure(result);
    }
    // ServiceCoroutine built with 1 and the controller is launched on the main thread in
    // GlobalScope; startService does not wait for it.
    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, new ServiceCoroutine(controller, null, 1));
    // The reply is returned unchanged; State.handleStartServiceAction stores it as runTime.
    return result;
  }

  /**
   * Stops the remote, then runs ServiceCoroutine built with 2 and the controller on the main
   * thread, and finally drops the shared delegate.
   */
  public final Object stopService(Continuation completion) {
    StopServiceContinuation frame;
    if (completion instanceof StopServiceContinuation && (((StopServiceContinuation) completion).stateFlags & Integer.MIN_VALUE) != 0) {
      frame = (StopServiceContinuation) completion;
      frame.stateFlags -= Integer.MIN_VALUE;
    } else {
      frame = new StopServiceContinuation(this, completion);
    }
    if (frame.stateFlags == 0) {
      ResultKt.throwOnFailure(frame.result);
      try {
        // The remote is told first. If that throws, the controller step and the delegate reset are
        // both skipped.
        remote().stopService();
      } catch (RemoteException e) {
        throw new RuntimeException(e);
      }
      frame.stateFlags = 1;
      // Stops the foreground service and unbinds the remote; the next call binds again.
      Object result = BuildersKt.withContext(Dispatchers.getMain(), new ServiceCoroutine(controller, null, 2), frame);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
        return result;
      }
    } else {
      ResultKt.throwOnFailure(frame.result);
    }
    // Cleared only after the main-thread step finishes, whether it completed at once or resumed
    // later.
    ServiceHolder.delegate = null;
    return Unit.INSTANCE;
  }

  /**
   * Passes the flag through SetCrashlyticsLambda on the IO dispatcher and returns Unit.
   */
  public final Object setCrashlytics(boolean enabled, Continuation completion) {
    SetCrashlyticsContinuation frame;
    if (completion instanceof SetCrashlyticsContinuation && (((SetCrashlyticsContinuation) completion).stateFlags & Integer.MIN_VALUE) != 0) {
      frame = (SetCrashlyticsContinuation) completion;
      frame.stateFlags -= Integer.MIN_VALUE;
    } else {
      frame = new SetCrashlyticsContinuation(this, completion);
    }
    if (frame.stateFlags == 0) {
      ResultKt.throwOnFailure(frame.result);
      frame.stateFlags = 1;
      Object result = BuildersKt.withContext(Dispatchers.getIO(), new SetCrashlyticsLambda(remote(), null, enabled), frame);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
        return result;
      }
    } else {
      ResultKt.throwOnFailure(frame.result);
    }
    return Unit.INSTANCE;
  }

  /**
   * Registers a binder stub that calls listener with each event string. The listener runs on the
   * thread that delivers the incoming binder call, not on IO.
   */
  public final Object setEventListener(Function1 listener, Continuation completion) {
    SetEventListenerContinuation frame;
    if (completion instanceof SetEventListenerContinuation && (((SetEventListenerContinuation) completion).stateFlags & Integer.MIN_VALUE) != 0) {
      frame = (SetEventListenerContinuation) completion;
      frame.stateFlags -= Integer.MIN_VALUE;
    } else {
      frame = new SetEventListenerContinuation(this, completion);
    }
    if (frame.stateFlags == 0) {
      ResultKt.throwOnFailure(frame.result);
      frame.stateFlags = 1;
      Object result = BuildersKt.withContext(Dispatchers.getIO(), (scope, cont) -> {
        try {
          remote().setEventListener(new IEventInterface.Stub() {
            @Override
            public void onEvent(String event) {
              listener.invoke(event);
            }
          });
          return Unit.INSTANCE;
        } catch (RemoteException e) {
          throw new RuntimeException(e);
        }
      }, frame);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
        return result;
      }
    } else {
      ResultKt.throwOnFailure(frame.result);
    }
    return Unit.INSTANCE;
  }

  /**
   * Hands params to the remote through ServiceSetupCoroutine on IO and returns Unit.
   */
  public final Object updateNotificationParams(NotificationParams params, Continuation completion) {
    UpdateNotificationContinuation frame;
    if (completion instanceof UpdateNotificationContinuation && (((UpdateNotificationContinuation) completion).stateFlags & Integer.MIN_VALUE) != 0) {
      frame = (UpdateNotificationContinuation) completion;
      frame.stateFlags -= Integer.MIN_VALUE;
    } else {
      frame = new UpdateNotificationContinuation(this, completion);
    }
    if (frame.stateFlags == 0) {
      ResultKt.throwOnFailure(frame.result);
      frame.stateFlags = 1;
      Object result = BuildersKt.withContext(Dispatchers.getIO(), new ServiceSetupCoroutine(remote(), null, params), frame);
      if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
        return result;
      }
    } else {
      ResultKt.throwOnFailure(frame.result);
    }
    return Unit.INSTANCE;
  }
}
