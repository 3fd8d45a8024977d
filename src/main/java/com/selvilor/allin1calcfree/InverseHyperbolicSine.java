/*
 * Replaces the top value with its inverse hyperbolic sine through a private log formula, leaving
 * an empty stack unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class InverseHyperbolicSine extends Operator {
  InverseHyperbolicSine() {
    super(CalcButton.asin.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "Asinh";
  }

  /**
   * Computes ln(x + √(x²+1)) for any real x. x = 0 gives ln 1 = 0, and x = 0.75 gives ln(0.75 +
   * 1.25) = ln 2.
   */
  private double asinhOf(double x) {
    return Math.log(x + Math.sqrt(x * x + 1));
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    if (valueStack.size() >= 1) {
      valueStack.push(asinhOf(valueStack.pop()));
    }
  }

  @Override
  protected Object clone() {
    return new InverseHyperbolicSine();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
