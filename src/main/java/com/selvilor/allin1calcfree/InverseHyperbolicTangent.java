/*
 * Replaces the top stack value with its inverse hyperbolic tangent, worked out by the private
 * atanhOf helper. An empty stack is left unchanged, and the result is a plain number with no unit
 * conversion.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class InverseHyperbolicTangent extends Operator {
  InverseHyperbolicTangent() {
    super(CalcButton.atanh.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "Atanh";
  }

  /**
   * Computes ln((1+x)/(1-x))/2, defined for x between -1 and 1. No angle conversion is applied.
   */
  private double atanhOf(double x) {
    // At x = 0.5 the ratio is 1.5/0.5 = 3 and ln 3 / 2 ≈ 0.549306; x = 1 divides by zero and gives
    // Infinity, and |x| > 1 makes the log argument negative, giving NaN.
    return 0.5 * Math.log((1 + x) / (1 - x));
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    if (valueStack.size() >= 1) {
      valueStack.push(atanhOf(valueStack.pop()));
    }
  }

  @Override
  protected Object clone() {
    return new InverseHyperbolicTangent();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
