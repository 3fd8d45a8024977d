/*
 * Flips the sign of the top value, leaving an empty stack unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class Negate extends Operator {
  Negate() {
    super(CalcButton.negate.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "Negate";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    if (valueStack.size() >= 1) {
      // Multiplying by -1 turns 0.0 into -0.0 and keeps NaN as NaN.
      valueStack.push(valueStack.pop() * -1);
    }
  }

  @Override
  protected Object clone() {
    return new Negate();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
