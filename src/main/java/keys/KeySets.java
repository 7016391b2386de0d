package keys;

import java.util.Collections;
import java.util.HashSet;
import java.util.Set;

public final class KeySets {
  // Matched by identity: migrate every key.
  public static final Set<String> ALL = Collections.unmodifiableSet(new HashSet<>());
}
