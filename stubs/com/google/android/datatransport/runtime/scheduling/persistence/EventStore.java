/* Stand-in for datatransport's EventStore and its guard (SQLiteEventStore), in memory. */
package com.google.android.datatransport.runtime.scheduling.persistence;

import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class EventStore implements SynchronizationGuard {
  private final Map<TransportContext, List<EventInternal>> events = new HashMap<>();

  /**
   * Returns nothing, where the library's persist returns the stored event as a PersistedEvent.
   */
  public void persist(TransportContext context, EventInternal event) {
    events.computeIfAbsent(context, c -> new ArrayList<>()).add(event);
  }

  public synchronized List<EventInternal> loadBatch(TransportContext context) {
    return events.getOrDefault(context, List.of());
  }

  @Override
  public synchronized <T> T runCriticalSection(CriticalSection<T> section) {
    return section.execute();
  }
}
