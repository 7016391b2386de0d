// Suspension frame of DataStore.updateData.
package app.service.background;

import config.MessageBuffer;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.jvm.functions.Function2;

public final class UpdateContinuation extends ContinuationImpl {
  public Object result;
  /**
   * Resume point of updateData: 1 after runLocked, 2 after the lock, 3 after the transform.
   * invokeSuspend sets the top bit so that updateData reuses this frame.
   */
  public int label;
  /**
   * Revision put back into state if the update fails.
   */
  public LiveRevision live;
  /**
   * Handed to the transform and returned on success.
   */
  public MessageBuffer buffer;
  public final DataStore store;
  public final Function2 transform;
  public final DataStoreElement parent;

  public UpdateContinuation(DataStore store, Function2 transform, DataStoreElement parent, Continuation completion) {
    super(completion);
    this.store = store;
    this.transform = transform;
    this.parent = parent;
  }

  @Override
  public final Object invokeSuspend(Object result) {
    this.result = result;
    this.label |= Integer.MIN_VALUE;
    return store.updateData(transform, this);
  }
}
