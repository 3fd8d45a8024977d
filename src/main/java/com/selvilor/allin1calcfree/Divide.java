/*
 * Divides the second-from-top value by the top value and pushes the quotient. With fewer than two
 * values the stack is unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class Divide extends Operator {
  Divide() {
    super(CalcButton.divide.ordinal(), 2, false, false);
  }

  public static String defaultLabel() {
    return "/";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    Double secondOperand, firstOperand;
    if (valueStack.size() >= 2) {
      // The top value is the divisor, so pushing 8 then 2 gives 4. Division by zero yields
      // Infinity or NaN, never an exception.
      secondOperand = valueStack.pop();
      firstOperand = valueStack.pop();
      valueStack.push(firstOperand / secondOperand);
    }
  }

  @Override
  protected Object clone() {
    return new Divide();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
