package app.service.background;

import kotlin.coroutines.Continuation;

public final class DataCollector {
  public Object emit(Object value, Continuation completion) { throw new UnsupportedOperationException("pending"); }
}
