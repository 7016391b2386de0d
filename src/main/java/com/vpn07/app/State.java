/*
 * The app's run state. Each action is a suspend function written as a state machine over its
 * own frame, run under the run lock, whose Mutex the frame keeps in its mutex field across a
 * pause; stateFlags holds the label, and a frame that comes back with its top bit set is reused.
 */
package com.vpn07.app;

import app.service.background.ServiceCoroutine;
import app.service.coroutine.DestroyServiceEngineContinuation;
import app.service.coroutine.HandleStartServiceActionContinuation;
import app.service.coroutine.HandleStopServiceActionContinuation;
import app.service.coroutine.HandleSyncStateContinuation;
import app.service.coroutine.PendingFirstRunStateMap;
import app.service.coroutine.StartFirstRunStateMap;

import io.flutter.embedding.engine.FlutterEngine;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlowKt;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

/**
 * Singleton holding the run state shown to the app, and the options and run time for the next
 * start. Start, stop, sync and engine teardown each take runLock, so only one runs at a time, and
 * each releases it on both success and failure.
 */
public final class State {
  public static final State INSTANCE = new State();
  private FlutterEngine serviceFlutterEngine;
  public final Mutex runLock = MutexKt.Mutex(false);
  /**
   * Starts at STOP. When a start or stop fails, the catch turns PENDING back into STOP or START.
   */
  public final MutableStateFlow<RunState> runState = StateFlowKt.MutableStateFlow(RunState.STOP);
  /**
   * Passed to each startService call.
   */
  public String options;
  /**
   * The value the remote returned: zeroed on stop and refreshed by handleSyncState.
   */
  public long runTime;

  public final FlutterEngine getServiceFlutterEngine() {
    return serviceFlutterEngine;
  }

  public final void setServiceFlutterEngine(FlutterEngine engine) {
    serviceFlutterEngine = engine;
  }

  /**
   * The switch map turns the current run state into a case. Case 2 waits for the next state the
   * ServiceCoroutine predicate accepts, and case 3 marks PENDING and awaits Service.startService.
   * A state mapped to neither case changes nothing and only releases the lock.
   */
  public final Object handleStartServiceAction(Continuation completion) {
    HandleStartServiceActionContinuation frame;
    if (completion instanceof HandleStartServiceActionContinuation && (((HandleStartServiceActionContinuation) completion).stateFlags & Integer.MIN_VALUE) != 0) {
      frame = (HandleStartServiceActionContinuation) completion;
      frame.stateFlags -= Integer.MIN_VALUE;
    } else {
      frame = new HandleStartServiceActionContinuation(this, completion);
    }
    Object result = frame.result;
    if (frame.stateFlags == 0) {
      ResultKt.throwOnFailure(result);
      // The mutex is kept in the frame so the unlock after a resume uses the same lock.
      frame.mutex = runLock;
      frame.stateFlags = 1;
      // A suspended lock resumes this frame with label 1 and the lock already held.
      if (runLock.lock(null, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
    } else if (frame.stateFlags == 1) {
      ResultKt.throwOnFailure(result);
    }
    Mutex lock = frame.mutex;
    try {
      if (frame.stateFlags == 1) {
        switch (StartFirstRunStateMap.$SwitchMap$com$vpn07$app$RunState[runState.getValue().ordinal()]) {
          case 2:
            // A change under way: wait for it to end.
            frame.stateFlags = 2;
            // The first state the predicate built with 6 accepts resumes this frame at label 2,
            // which skips the start.
            result = FlowKt.first(runState, new ServiceCoroutine(2, null, 6), frame);
            break;
          case 3:
            runState.setValue(RunState.PENDING);
            frame.stateFlags = 3;
            // Receives this frame, so the reply resumes here at label 3 with the run time in
            // result.
            result = Service.INSTANCE.startService(options, runTime, frame);
            break;
        }
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return result;
        }
      } else {
        // Resumed after the wait (2) or the start (3); a failed start throws here into the catch.
        ResultKt.throwOnFailure(result);
      }
      if (frame.stateFlags == 3) {
        // A reply of 1500 stores runTime 1500 and publishes START; a finished wait leaves both as
        // they were.
        runTime = (Long) result;
        runState.setValue(RunState.START);
      }
      lock.unlock(null);
      return Unit.INSTANCE;
    } catch (Throwable e) {
      // A failure after PENDING puts STOP back; compareAndSet leaves any other state untouched.
      runState.compareAndSet(RunState.PENDING, RunState.STOP);
      lock.unlock(null);
      throw e;
    }
  }

  /**
   * Mirrors the start action. Case 2 marks PENDING and awaits Service.stopService, then zeroes
   * runTime and publishes STOP. Case 1 waits for the next state the predicate accepts, and any
   * other case only releases the lock.
   */
  public final Object handleStopServiceAction(Continuation completion) {
    HandleStopServiceActionContinuation frame;
    if (completion instanceof HandleStopServiceActionContinuation && (((HandleStopServiceActionContinuation) completion).stateFlags & Integer.MIN_VALUE) != 0) {
      frame = (HandleStopServiceActionContinuation) completion;
      frame.stateFlags -= Integer.MIN_VALUE;
    } else {
      frame = new HandleStopServiceActionContinuation(this, completion);
    }
    Object result = frame.result;
    if (frame.stateFlags == 0) {
      ResultKt.throwOnFailure(result);
      frame.mutex = runLock;
      frame.stateFlags = 1;
      if (runLock.lock(null, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
    } else if (frame.stateFlags == 1) {
      ResultKt.throwOnFailure(result);
    }
    Mutex lock = frame.mutex;
    try {
      if (frame.stateFlags == 1) {
        switch (PendingFirstRunStateMap.$SwitchMap$com$vpn07$app$RunState[runState.getValue().ordinal()]) {
          case 1:
            frame.stateFlags = 2;
            result = FlowKt.first(runState, new ServiceCoroutine(2, null, 6), frame);
            break;
          case 2:
            runState.setValue(RunState.PENDING);
            frame.stateFlags = 3;
            result = Service.INSTANCE.stopService(frame);
            break;
        }
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return result;
        }
      } else {
        ResultKt.throwOnFailure(result);
      }
      if (frame.stateFlags == 3) {
        runTime = 0;
        runState.setValue(RunState.STOP);
      }
      lock.unlock(null);
      return Unit.INSTANCE;
    } catch (Throwable e) {
      // A failed stop turns PENDING back into START; any other state is left as it is.
      runState.compareAndSet(RunState.PENDING, RunState.START);
      lock.unlock(null);
      throw e;
    }
  }

  /**
   * Reads the remote run time under the lock and derives the state from it: 0 gives STOP and 3200
   * gives START, with runTime stored either way. A failure keeps the previous state and only
   * releases the lock.
   */
  public final Object handleSyncState(Continuation completion) {
    HandleSyncStateContinuation frame;
    if (completion instanceof HandleSyncStateContinuation && (((HandleSyncStateContinuation) completion).stateFlags & Integer.MIN_VALUE) != 0) {
      frame = (HandleSyncStateContinuation) completion;
      frame.stateFlags -= Integer.MIN_VALUE;
    } else {
      frame = new HandleSyncStateContinuation(this, completion);
    }
    Object result = frame.result;
    if (frame.stateFlags == 0) {
      ResultKt.throwOnFailure(result);
      frame.mutex = runLock;
      frame.stateFlags = 1;
      if (runLock.lock(null, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
    } else if (frame.stateFlags == 1) {
      ResultKt.throwOnFailure(result);
    }
    Mutex lock = frame.mutex;
    try {
      if (frame.stateFlags == 1) {
        frame.stateFlags = 2;
        // MainActivity launches this on Default at creation. getRunTime may create the service
        // delegate before its IO call.
        result = Service.INSTANCE.getRunTime(frame);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return result;
        }
      } else {
        ResultKt.throwOnFailure(result);
      }
      runTime = (Long) result;
      runState.setValue(runTime > 0 ? RunState.START : RunState.STOP);
      lock.unlock(null);
      return Unit.INSTANCE;
    } catch (Throwable e) {
      lock.unlock(null);
      throw e;
    }
  }

  /**
   * Runs ServiceCoroutine built with 4 on the main thread under runLock, and returns the block's
   * result to the caller unchanged.
   */
  public final Object destroyServiceEngine(Continuation completion) {
    DestroyServiceEngineContinuation frame;
    if (completion instanceof DestroyServiceEngineContinuation && (((DestroyServiceEngineContinuation) completion).stateFlags & Integer.MIN_VALUE) != 0) {
      frame = (DestroyServiceEngineContinuation) completion;
      frame.stateFlags -= Integer.MIN_VALUE;
    } else {
      frame = new DestroyServiceEngineContinuation(this, completion);
    }
    Object result = frame.result;
    if (frame.stateFlags == 0) {
      ResultKt.throwOnFailure(result);
      frame.mutex = runLock;
      frame.stateFlags = 1;
      if (runLock.lock(null, frame) == CoroutineSingletons.COROUTINE_SUSPENDED) {
        return CoroutineSingletons.COROUTINE_SUSPENDED;
      }
    } else if (frame.stateFlags == 1) {
      ResultKt.throwOnFailure(result);
    }
    Mutex lock = frame.mutex;
    try {
      if (frame.stateFlags == 1) {
        frame.stateFlags = 2;
        // The engine is destroyed on the main thread; a failure comes back as a value.
        result = BuildersKt.withContext(Dispatchers.getMain(), new ServiceCoroutine(2, null, 4), frame);
        if (result == CoroutineSingletons.COROUTINE_SUSPENDED) {
          return result;
        }
      } else {
        ResultKt.throwOnFailure(result);
      }
      lock.unlock(null);
      return result;
    } catch (Throwable e) {
      lock.unlock(null);
      throw e;
    }
  }
}
