/* Stand-in for firebase-crashlytics' CrashlyticsReport. */
package com.google.firebase.crashlytics.internal.model;

public final class CrashlyticsReport {
  public static final class Session {
    /**
     * Empty and compared by identity, unlike the library's abstract value class.
     */
    public static final class Event {
    }
  }
}
