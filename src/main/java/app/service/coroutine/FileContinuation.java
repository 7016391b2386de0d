/*
 * Holds the paused state for a.a_2.c, including a File kept across the pause. Resuming stores the
 * result, sets the flag bit and re-enters a.a_2.c, which may throw IOException.
 */
package app.service.coroutine;

import java.io.File;
import java.io.IOException;

public final class FileContinuation extends R3.c_2 {
  public Object result;
  public int stateFlags;
  public File file;

  public FileContinuation(P3.d_2 completion) {
    super(completion);
  }

  @Override
  public final Object invokeSuspend(Object result) throws IOException {
    this.result = result;
    // mark as resumed so the suspend function continues from its saved label
    this.stateFlags |= Integer.MIN_VALUE;
    return a.a_2.c(null, null, this);
  }
}
