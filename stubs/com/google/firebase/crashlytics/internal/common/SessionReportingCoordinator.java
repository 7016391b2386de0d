/* Stand-in for firebase-crashlytics' SessionReportingCoordinator: persists events per session on its executor. */
package com.google.firebase.crashlytics.internal.common;

import com.google.firebase.crashlytics.internal.metadata.EventMetadata;
import com.google.firebase.crashlytics.internal.model.CrashlyticsReport;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executor;

import webview.EventDispatcher;

public final class SessionReportingCoordinator {
  public record Persisted(String sessionId, CrashlyticsReport.Session.Event event, boolean highPriority) { }

  private final Executor executor;
  /**
   * Events are kept in this list; the library's coordinator writes them to report files on disk
   * instead.
   */
  public final List<Persisted> persisted = new CopyOnWriteArrayList<>();

  public SessionReportingCoordinator(Executor executor) {
    this.executor = executor;
  }

  public void persistEvent(CrashlyticsReport.Session.Event event, EventMetadata metadata, boolean highPriority) {
    executor.execute(new EventDispatcher(this, event, metadata, highPriority, 1));
  }

  public static void a(SessionReportingCoordinator coordinator, CrashlyticsReport.Session.Event event, EventMetadata metadata, boolean flag) {
    coordinator.persisted.add(new Persisted(metadata.sessionId, event, flag));
  }
}
