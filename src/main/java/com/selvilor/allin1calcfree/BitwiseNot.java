/*
 * Truncates the top value to int and pushes its bitwise complement as a double. An empty stack is
 * left as is.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class BitwiseNot extends Operator {
  BitwiseNot() {
    super(CalcButton.sin.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "NOT";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    Integer operand;
    if (valueStack.size() >= 1) {
      operand = valueStack.pop().intValue();
      // ~n equals -n - 1, so 5 gives -6, and 2.7, truncated to 2, gives -3.
      valueStack.push((double) ~operand);
    }
  }

  @Override
  protected Object clone() {
    return new BitwiseNot();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
