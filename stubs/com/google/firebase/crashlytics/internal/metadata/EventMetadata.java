/* Stand-in for firebase-crashlytics' EventMetadata: the session an event belongs to. */
package com.google.firebase.crashlytics.internal.metadata;

public final class EventMetadata {
  public final String sessionId;

  public EventMetadata(String sessionId) {
    this.sessionId = sessionId;
  }
}
