/*
 * Stand-in for Firebase Crashlytics (Google's crash reporting SDK, not usable here): one instance that
 * keeps whether crash collection is on.
 */
package com.google.firebase.crashlytics;

public class FirebaseCrashlytics {
  private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();
  private volatile boolean enabled = true;

  public static FirebaseCrashlytics getInstance() {
    return INSTANCE;
  }

  public void setCrashlyticsCollectionEnabled(boolean enabled) {
    this.enabled = enabled;
  }

  public boolean isCrashlyticsCollectionEnabled() {
    return enabled;
  }
}
