package common;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class CriticalSectionTask implements SynchronizationGuard.CriticalSection<Object> {
  public CriticalSectionTask(DefaultScheduler scheduler, TransportContext context, EventInternal event, int kind) { }

  @Override
  public Object execute() { throw new UnsupportedOperationException("pending"); }
}
