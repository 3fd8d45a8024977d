/*
 * Truncates the top two values to int, ANDs them and pushes the result back as a double. With
 * fewer than two values the stack is unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class BitwiseAnd extends Operator {
  BitwiseAnd() {
    super(CalcButton.divide.ordinal(), 3, false, false);
  }

  public static String defaultLabel() {
    return "AND";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    Integer secondOperand, firstOperand;
    if (valueStack.size() >= 2) {
      // intValue truncates toward zero, so 6.9 and 3.2 become 6 and 3, giving 2. NaN becomes 0,
      // and values beyond int range clamp to its limits.
      secondOperand = valueStack.pop().intValue();
      firstOperand = valueStack.pop().intValue();
      valueStack.push((double) (firstOperand & secondOperand));
    }
  }

  @Override
  protected Object clone() {
    return new BitwiseAnd();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
