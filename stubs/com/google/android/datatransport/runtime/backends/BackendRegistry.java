/* Stand-in for datatransport's BackendRegistry. */
package com.google.android.datatransport.runtime.backends;

public interface BackendRegistry {
  TransportBackend get(String backendName);
}
