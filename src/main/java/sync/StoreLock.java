/*
 * Wraps one kotlinx Mutex, created unlocked and used without an owner token. lock suspends through
 * the given continuation until the mutex is free, and unlock releases it.
 */
package sync;

import kotlin.coroutines.Continuation;
import kotlinx.coroutines.sync.Mutex;
import kotlinx.coroutines.sync.MutexKt;

public final class StoreLock {
  private final Mutex mutex = MutexKt.Mutex(false);

  public Object lock(Continuation completion) {
    return mutex.lock(null, completion);
  }

  public void unlock() {
    mutex.unlock(null);
  }
}
