/*
 * Suspension frame for DataStore.runLocked that holds the resume result, the label, the store and
 * the lock between suspension points.
 */
package app.service.background;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import sync.StoreLock;

public final class DataStoreContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public DataStore savedStore;
   public StoreLock lock;
   public final DataStore store;

   public DataStoreContinuation(DataStore dataStore, ContinuationImpl continuation) {
      super(continuation);
      this.store = dataStore;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      // Resumes by calling runLocked again with the same store and this frame, so the saved store
      // and lock carry over.
      return DataStore.runLocked(this.store, this);
   }
}
