/*
 * Replaces the top value with its arc cosine, converted by the inherited fromRadians. An empty
 * stack is left as is.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class ArcCosine extends Operator {
  ArcCosine() {
    super(CalcButton.acos.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "Acos";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    if (valueStack.size() >= 1) {
      // Math.acos returns NaN for inputs outside -1 to 1. Otherwise its radian result, from 0 to
      // π, goes through fromRadians.
      valueStack.push(fromRadians(Math.acos(valueStack.pop())));
    }
  }

  @Override
  protected Object clone() {
    return new ArcCosine();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
