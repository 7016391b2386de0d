/*
 * Wraps a config map, and asMap gives a read-only view, so later edits to map still show through.
 */
package config;

import java.util.Collections;
import java.util.Map;

public class ConfigSnapshot {
  public final Map<ConfigKey, Object> map;

  public ConfigSnapshot(Map<ConfigKey, Object> map) {
    this.map = map;
  }

  public Map<ConfigKey, Object> asMap() {
    return Collections.unmodifiableMap(map);
  }
}
