/* Stand-in for datatransport's DefaultScheduler: schedules events on its executor. */
package com.google.android.datatransport.runtime.scheduling;

import com.google.android.datatransport.TransportScheduleCallback;
import com.google.android.datatransport.runtime.EventInternal;
import com.google.android.datatransport.runtime.TransportContext;
import com.google.android.datatransport.runtime.backends.BackendRegistry;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;

import java.util.concurrent.Executor;
import java.util.logging.Logger;

import webview.CallbackDispatcher;

public final class DefaultScheduler {
  public static final Logger LOGGER = Logger.getLogger(DefaultScheduler.class.getName());
  private final Executor executor;
  public final BackendRegistry backendRegistry;
  public final EventStore eventStore;
  public final SynchronizationGuard guard;

  /**
   * Takes no WorkScheduler, which the library's constructor requires.
   */
  public DefaultScheduler(Executor executor, BackendRegistry backendRegistry, EventStore eventStore, SynchronizationGuard guard) {
    this.executor = executor;
    this.backendRegistry = backendRegistry;
    this.eventStore = eventStore;
    this.guard = guard;
  }

  public void schedule(TransportContext context, EventInternal event, TransportScheduleCallback callback) {
    executor.execute(new CallbackDispatcher(this, context, callback, event, 4));
  }
}
