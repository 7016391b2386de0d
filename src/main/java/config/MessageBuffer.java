package config;

import java.util.Map;

public final class MessageBuffer extends ConfigSnapshot {
  public Map<ConfigKey, Object> map;

  public void checkMutable() { throw new UnsupportedOperationException("pending"); }

  public Object remove(ConfigKey key) { throw new UnsupportedOperationException("pending"); }
}
