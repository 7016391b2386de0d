package com.google.android.datatransport.runtime.backends;

public interface BackendRegistry {
  TransportBackend get(String backendName);
}
