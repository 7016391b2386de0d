/* Stand-in for firebase-crashlytics' UserMetadata: custom keys, written per session on its executor. */
package com.google.firebase.crashlytics.internal.metadata;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executor;

import webview.CallbackDispatcher;

public final class UserMetadata {
  private final Executor executor;
  private final Map<String, String> customKeys = new ConcurrentHashMap<>();
  public final Map<String, Map<String, String>> sessionKeys = new ConcurrentHashMap<>();

  public UserMetadata(Executor executor) {
    this.executor = executor;
  }

  /**
   * Only records the key in memory; the library's UserMetadata also writes custom keys to disk for
   * the current session.
   */
  public void setCustomKey(String key, String value) {
    customKeys.put(key, value);
  }

  public void setNewSession(String sessionId) {
    executor.execute(new CallbackDispatcher(this, sessionId, new HashMap<>(customKeys), List.of(), 6));
  }

  /** Writes the session's keys; this stand-in keeps no rollouts. */
  public static void c(UserMetadata metadata, String sessionId, Map<String, String> keys, List<Object> rollouts) {
    if (!keys.isEmpty()) metadata.sessionKeys.put(sessionId, keys);
  }
}
