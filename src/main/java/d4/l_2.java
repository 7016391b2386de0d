/*
 * Four visibility levels, from PUBLIC to PRIVATE, plus $ENTRIES built by J.i_2.k from values().
 */
package d4;

public enum l_2 {
  PUBLIC,
  PROTECTED,
  INTERNAL,
  PRIVATE;

  private static final S3.a_2 $ENTRIES = J.i_2.k(values());
}
