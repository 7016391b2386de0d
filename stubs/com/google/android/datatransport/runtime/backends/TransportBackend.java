/* Stand-in for datatransport's TransportBackend. */
package com.google.android.datatransport.runtime.backends;

import com.google.android.datatransport.runtime.EventInternal;

/**
 * Declares only decorate; the library's interface also has send.
 */
public interface TransportBackend {
  EventInternal decorate(EventInternal event);
}
