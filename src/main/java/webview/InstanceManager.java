/*
 * Keeps the set of registered native objects, compared by reference rather than equals, so two
 * equal but distinct objects count as separate entries.
 */
package webview;

import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

/** The native instances Dart knows about, by identity. */
public final class InstanceManager {
  /**
   * The identity set is wrapped so that each add, remove and lookup is synchronized.
   */
  private final Set<Object> instances = Collections.synchronizedSet(Collections.newSetFromMap(new IdentityHashMap<>()));

  public void addInstance(Object instance) {
    instances.add(instance);
  }

  public void removeInstance(Object instance) {
    instances.remove(instance);
  }

  public boolean containsInstance(Object instance) {
    return instances.contains(instance);
  }
}
