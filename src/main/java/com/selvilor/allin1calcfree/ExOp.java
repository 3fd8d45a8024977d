/*
 * Operator that replaces the top stack value with e raised to it through Math.exp; 0 gives 1, and
 * inputs large enough to overflow a double give Infinity.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class ExOp extends Operator {
  ExOp() {
    super(CalcButton.ex.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "Ex";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // e raised to the top value: 1 gives Math.E. An empty stack is a no-op.
    if (valueStack.size() >= 1) {
      valueStack.push(Math.exp(valueStack.pop()));
    }
  }

  @Override
  protected Object clone() {
    return new ExOp();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
