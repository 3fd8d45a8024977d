/*
 * Multiplies the top two values and pushes the product. With fewer than two values the stack is
 * unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class Multiply extends Operator {
  Multiply() {
    // Passes 2 where Add passes 1, the same value Divide passes.
    super(CalcButton.multiply.ordinal(), 2, false, false);
  }

  public static String defaultLabel() {
    return "x";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    Double secondOperand, firstOperand;
    if (valueStack.size() >= 2) {
      secondOperand = valueStack.pop();
      firstOperand = valueStack.pop();
      // For pushes of 4 then 2.5, 10.0 is pushed.
      valueStack.push(firstOperand * secondOperand);
    }
  }

  @Override
  protected Object clone() {
    return new Multiply();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
