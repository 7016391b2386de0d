/*
 * A critical section for the transport scheduler. execute stores one event under its transport
 * context in the scheduler's event store and returns null as its result.
 */
package common;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

public final class CriticalSectionTask implements SynchronizationGuard.CriticalSection<Object> {
  private final DefaultScheduler scheduler;
  private final TransportContext context;
  private final EventInternal event;

  /**
   * Holds its scheduler, context and event, so execute needs no arguments.
   */
  public CriticalSectionTask(DefaultScheduler scheduler, TransportContext context, EventInternal event, int kind) {
    this.scheduler = scheduler;
    this.context = context;
    this.event = event;
  }

  @Override
  public Object execute() {
    // kind 1, the only one: persist the event
    scheduler.eventStore.persist(context, event);
    return null;
  }
}
