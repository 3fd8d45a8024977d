/*
 * Replaces the top value with ten raised to that power, leaving an empty stack unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class TenPower extends Operator {
  TenPower() {
    super(CalcButton.x10.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "10x";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    if (valueStack.size() >= 1) {
      double num = valueStack.pop();

      // 2 gives 100 and -1 gives 0.1. Exponents above about 308 overflow to Infinity.
      valueStack.push(Math.pow(10, num));
    }
  }

  @Override
  protected Object clone() {
    return new TenPower();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
