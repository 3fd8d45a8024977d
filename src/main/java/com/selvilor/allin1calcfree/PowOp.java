/*
 * Binary power operator: the base is entered before the key and the exponent after it, and the
 * pair is evaluated when the expression completes.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class PowOp extends Operator {
  PowOp() {
    super(CalcButton.xy.ordinal(), 3, false, false);
  }

  public static String defaultLabel() {
    return "Pow";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // The top value is the exponent and the one beneath it the base: 2 then 10 gives 1024.
    if (valueStack.size() >= 2) {
      Double exponent = valueStack.pop();
      Double base = valueStack.pop();
      // Math.pow gives NaN for a negative base with a fractional exponent, such as -8 to the power
      // 0.5, and Infinity when the result overflows.
      valueStack.push(Math.pow(base, exponent));
    }
  }

  @Override
  protected Object clone() {
    return new PowOp();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
