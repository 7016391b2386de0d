// Collects the store state for one collector of DataStore.data, handing on each newer snapshot.
package app.service.background;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.CoroutineSingletons;
import kotlinx.coroutines.flow.FlowCollector;
import kotlinx.coroutines.flow.FlowKt;

public final class DataCollector implements FlowCollector<Object> {
  final DataStore store;
  final FlowCollector downstream;
  // The last state handed on.
  CameraState last = ClosedState.NONE;

  public DataCollector(DataStore store, FlowCollector downstream) {
    this.store = store;
    this.downstream = downstream;
  }

  @Override
  public Object emit(Object value, Continuation completion) {
    EmitContinuation frame;
    if (completion instanceof EmitContinuation && (((EmitContinuation) completion).label & Integer.MIN_VALUE) != 0) {
      frame = (EmitContinuation) completion;
      frame.label -= Integer.MIN_VALUE;
    } else {
      frame = new EmitContinuation(this, completion);
    }
    Object result = frame.result;
    Object suspended = CoroutineSingletons.COROUTINE_SUSPENDED;
    switch (frame.label) {
      case 0:
        ResultKt.throwOnFailure(result);
        if (value == ClosedState.NONE) {
          // The LiveRevision runLocked publishes comes back through the state flow.
          frame.label = 1;
          return DataStore.runLocked(store, frame);
        }
        // A write in progress: wait for its outcome.
        if (!(Boolean) new ServiceCoroutine(2, null, 0).invoke(value, null)) {
          frame.label = 2;
          value = FlowKt.first(store.state, new ServiceCoroutine(2, null, 0), frame);
          if (value == suspended) return suspended;
        }
        break;
      case 2:
        ResultKt.throwOnFailure(result);
        value = result;
        break;
      default: // 1, 3
        ResultKt.throwOnFailure(result);
        return Unit.INSTANCE;
    }
    // Skip a revision not newer than the last handed on.
    if ((Boolean) new ServiceSetupCoroutine(last, null, 0).invoke(value, null)) return Unit.INSTANCE;
    last = (CameraState) value;
    frame.label = 3;
    return downstream.emit(((LiveRevision) value).data, frame);
  }
}
