/*
 * Map key that is equal by name string, with a matching hashCode; a null name throws in hashCode.
 */
package config;

public final class ConfigKey {
  public final String name;

  public ConfigKey(String name) {
    this.name = name;
  }

  @Override
  public boolean equals(Object o) {
    return o instanceof ConfigKey && ((ConfigKey) o).name.equals(name);
  }

  @Override
  public int hashCode() {
    return name.hashCode();
  }
}
