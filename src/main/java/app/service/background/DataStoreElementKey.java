/*
 * Context key under which updateData finds an enclosing DataStoreElement.
 */
package app.service.background;

import kotlin.coroutines.CoroutineContext;

public final class DataStoreElementKey implements CoroutineContext.Key<DataStoreElement> {
  public static final DataStoreElementKey KEY = new DataStoreElementKey();
}
