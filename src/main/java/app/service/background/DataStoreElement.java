/*
 * Coroutine context element that links the DataStore instances whose updates enclose the current
 * coroutine. Each element points to the element that was active before it, and checkNotNested
 * walks that chain to reject an update nested inside an update on the same store.
 */
package app.service.background;

import kotlin.coroutines.CoroutineContext;
import kotlin.jvm.functions.Function2;

public final class DataStoreElement implements CoroutineContext.Element {
   public final DataStoreElement parent;
   public final DataStore data;

   public DataStoreElement(DataStoreElement parent, DataStore data) {
      this.parent = parent;
      this.data = data;
   }

   /**
    * Compares by identity, first with this element's store and then recursively up the parent
    * chain, and throws at the first match. Reaching an element whose parent is null ends the walk
    * normally.
    */
   public final void checkNotNested(DataStore data) {
      if(this.data == data){
         throw new IllegalStateException("Calling updateData inside updateData on the same DataStore instance is not supported\nsince updates made in the parent updateData call will not be visible to the nested\nupdateData call. See https://issuetracker.google.com/issues/241760537 for details.");
      }else if(this.parent != null){
         this.parent.checkNotNested(data);
      }
   }

   @Override
   public final CoroutineContext.Key getKey(){
      // All elements share one key, so adding a new element to a context replaces the previous
      // one; the parent link is what keeps the outer stores reachable.
      return DataStoreElementKey.KEY;
   }

   @Override
   public final CoroutineContext minusKey(CoroutineContext.Key key){
      return CoroutineContext.Element.DefaultImpls.minusKey(this, key);
   }

   @Override
   public final CoroutineContext.Element get(CoroutineContext.Key key){
      return CoroutineContext.Element.DefaultImpls.get(this, key);
   }

   @Override
   public final CoroutineContext plus(CoroutineContext context){
      return CoroutineContext.Element.DefaultImpls.plus(this, context);
   }

   @Override
   public final Object fold(Object initial, Function2 operation){
      return operation.invoke(initial, this);
   }
}
