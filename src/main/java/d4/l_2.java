/*
 * Four visibility levels, from PUBLIC to PRIVATE, plus $ENTRIES built by enumEntries from values().
 */
package d4;

import kotlin.enums.EnumEntries;
import kotlin.enums.EnumEntriesKt;

public enum l_2 {
  PUBLIC,
  PROTECTED,
  INTERNAL,
  PRIVATE;

  private static final EnumEntries $ENTRIES = EnumEntriesKt.enumEntries(values());
}
