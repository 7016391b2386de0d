package config;

import java.util.HashMap;
import java.util.Map;

// The copy an update edits; frozen once the update is done.
public final class MessageBuffer extends ConfigSnapshot {
  public boolean frozen;

  public MessageBuffer(Map<ConfigKey, Object> map) {
    // Copies the given map, so edits here never touch the snapshot it came from.
    super(new HashMap<>(map));
  }

  public void checkMutable() {
    // Each mutator calls this first, and once frozen is true, set and remove throw.
    if (frozen) throw new IllegalStateException("MessageBuffer is read-only once its update is done");
  }

  public Object remove(ConfigKey key) {
    checkMutable();
    return map.remove(key);
  }

  public void set(ConfigKey key, Object value) {
    checkMutable();
    map.put(key, value);
  }
}
