/*
 * Replaces the top value with its hyperbolic cosine, leaving an empty stack unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class HyperbolicCosine extends Operator {
  HyperbolicCosine() {
    super(CalcButton.cos.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "Cosh";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    if (valueStack.size() >= 1) {
      // Unlike Cosine, the input skips toRadians and goes straight to Math.cosh. cosh(0) is 1, and
      // large inputs overflow to Infinity.
      valueStack.push(Math.cosh(valueStack.pop()));
    }
  }

  @Override
  protected Object clone() {
    return new HyperbolicCosine();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
