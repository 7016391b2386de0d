/*
 * Continuation frame for DataCollector.emit that keeps the resume result and label across a
 * suspension.
 */
package app.service.background;

import kotlin.coroutines.Continuation;
import kotlin.coroutines.jvm.internal.ContinuationImpl;

public final class EmitContinuation extends ContinuationImpl {
   public Object result;
   public int label;
   public final DataCollector collector;

   public EmitContinuation(DataCollector collector, Continuation continuation) {
      super(continuation);
      this.collector = collector;
   }

   @Override
   public final Object invokeSuspend(Object result) {
      this.result = result;
      // flag the continuation as resumed
      this.label |= Integer.MIN_VALUE;
      // Re-enters emit with this frame so it can pick up from the recorded label and result; the
      // value argument here is null.
      return this.collector.emit(null, this);
   }
   


}
