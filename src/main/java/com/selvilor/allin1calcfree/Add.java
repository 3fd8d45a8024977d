/*
 * Adds the top two values of the value stack and pushes the sum. With fewer than two values the
 * stack is left unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class Add extends Operator {
  Add() {
    // Passes 1 here, where Multiply and Divide pass 2.
    super(CalcButton.add.ordinal(), 1, false, false);
  }

  public static String defaultLabel() {
    return "+";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    Double secondOperand, firstOperand;
    if (valueStack.size() >= 2) {
      // The right operand is popped first, so after pushing 5 then 3 the secondOperand is 3.
      secondOperand = valueStack.pop();
      firstOperand = valueStack.pop();
      valueStack.push(firstOperand + secondOperand);
    }
  }

  @Override
  protected Object clone() {
    return new Add();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
