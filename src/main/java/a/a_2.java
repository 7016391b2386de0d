package a;

import android.content.Context;

import kotlin.coroutines.Continuation;

public final class a_2 {
  public static Object c(Context context, String name, Continuation completion) { throw new UnsupportedOperationException("pending"); }

  public static Object o(Context context, String name, Continuation completion) { throw new UnsupportedOperationException("pending"); }
}
