/*
 * Replaces the top value with its inverse hyperbolic cosine, computed by a private log formula. An
 * empty stack is unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class InverseHyperbolicCosine extends Operator {
  InverseHyperbolicCosine() {
    super(CalcButton.acos.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "Acosh";
  }

  /**
   * Computes ln(x + √(x-1)·√(x+1)), so x = 1 gives ln 1 = 0. Splitting the root makes every x
   * below 1 yield NaN, including x ≤ -1, where √(x²-1) alone would be real.
   */
  private double acoshOf(double x) {
    return Math.log(x + Math.sqrt(x - 1) * Math.sqrt(x + 1));
  }
  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    if (valueStack.size() >= 1) {
      valueStack.push(acoshOf(valueStack.pop()));
    }
  }

  @Override
  protected Object clone() {
    return new InverseHyperbolicCosine();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
