package config;

import java.util.Map;

public class ConfigSnapshot {
  public Map<ConfigKey, Object> asMap() { throw new UnsupportedOperationException("pending"); }
}
