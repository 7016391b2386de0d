/*
 * Adds external, infix, inline, operator and suspend queries on top of KCallable and Function.
 */
package d4;

import kotlin.Function;
import kotlin.reflect.KCallable;

public interface e_2 extends KCallable, Function {
  boolean isExternal();

  boolean isInfix();

  boolean isInline();

  boolean isOperator();

  @Override
  boolean isSuspend();
}
