/*
 * Adds external, infix, inline, operator and suspend queries on top of b_2 and M3.a_2.
 */
package d4;

public interface e_2 extends b_2, M3.a_2 {
  boolean isExternal();

  boolean isInfix();

  boolean isInline();

  boolean isOperator();

  @Override
  boolean isSuspend();
}
