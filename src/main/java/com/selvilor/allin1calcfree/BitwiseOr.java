/*
 * Truncates the top two values to int, ORs them and pushes the result back as a double. With fewer
 * than two values the stack is unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class BitwiseOr extends Operator {
  BitwiseOr() {
    super(CalcButton.divide.ordinal(), 3, false, false);
  }

  public static String defaultLabel() {
    return "OR";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    Integer secondOperand, firstOperand;
    if (valueStack.size() >= 2) {
      // 4.9 and 2 become 4 and 2, giving 6. Truncation is toward zero, NaN becomes 0, and
      // out-of-range values clamp to the int limits.
      secondOperand = valueStack.pop().intValue();
      firstOperand = valueStack.pop().intValue();
      valueStack.push((double) (firstOperand | secondOperand));
    }
  }

  @Override
  protected Object clone() {
    return new BitwiseOr();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
