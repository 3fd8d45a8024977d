/*
 * Replaces the top stack value with its cube, so 3 becomes 27 and -2 becomes -8; it needs only one
 * operand and leaves an empty stack unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class CubeOp extends Operator {
  CubeOp() {
    super(CalcButton.x2.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "Cube";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    if (valueStack.size() >= 1) {
      Double dValue = valueStack.pop();
      valueStack.push(dValue * dValue * dValue);
    }
  }

  @Override
  protected Object clone() {
    return new CubeOp();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
