package keys;

import java.util.Collections;
import java.util.Set;

public final class KeySets {
  public static final Set<String> ALL = Collections.emptySet();
}
