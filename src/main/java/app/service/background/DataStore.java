package app.service.background;

import kotlin.coroutines.Continuation;

public final class DataStore {
  public static Object runLocked(DataStore store, Continuation completion) { throw new UnsupportedOperationException("pending"); }
}
