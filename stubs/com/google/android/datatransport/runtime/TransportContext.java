/* Stand-in for datatransport's TransportContext. */
package com.google.android.datatransport.runtime;

/**
 * Equality here is by identity; the library's TransportContext compares by value.
 */
public final class TransportContext {
  private final String backendName;

  public TransportContext(String backendName) {
    this.backendName = backendName;
  }

  public String getBackendName() {
    return backendName;
  }
}
