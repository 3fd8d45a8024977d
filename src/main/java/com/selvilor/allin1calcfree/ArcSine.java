/*
 * Replaces the top value with its arc sine, converted by the inherited fromRadians. An empty stack
 * is left as is.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class ArcSine extends Operator {
  ArcSine() {
    super(CalcButton.asin.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "Asin";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    if (valueStack.size() >= 1) {
      // Math.asin returns NaN outside -1 to 1. Otherwise it returns radians from -π/2 to π/2,
      // which fromRadians then converts.
      valueStack.push(fromRadians(Math.asin(valueStack.pop())));
    }
  }

  @Override
  protected Object clone() {
    return new ArcSine();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
