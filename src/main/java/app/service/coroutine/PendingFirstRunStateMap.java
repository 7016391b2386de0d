/*
 * Builds a table from each RunState ordinal to a case number, with PENDING as 1, START as 2 and
 * STOP as 3, so code can switch on a run state.
 */
package app.service.coroutine;

import com.vpn07.app.RunState;

public abstract class PendingFirstRunStateMap {
  public static final int[] $SwitchMap$com$vpn07$app$RunState;

  static {
    // The array is sized by the runtime constant count, so any constant not assigned below keeps
    // 0, which matches none of the cases.
    int[] map = new int[RunState.values().length];
    // each constant may be missing at runtime; skip it then
    try {
      map[RunState.PENDING.ordinal()] = 1;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[RunState.START.ordinal()] = 2;
    } catch (NoSuchFieldError e) {
    }
    try {
      map[RunState.STOP.ordinal()] = 3;
    } catch (NoSuchFieldError e) {
    }
    $SwitchMap$com$vpn07$app$RunState = map;
  }
}
