package com.google.firebase.crashlytics.internal.metadata;

import java.util.List;
import java.util.Map;

public final class UserMetadata {
  public static void c(UserMetadata metadata, String sessionId, Map<String, String> keys, List<Object> rollouts) { throw new UnsupportedOperationException("pending"); }
}
