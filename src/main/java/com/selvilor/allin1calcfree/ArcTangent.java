/*
 * Replaces the top value with its arc tangent, converted by the inherited fromRadians. An empty
 * stack is left as is.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class ArcTangent extends Operator {
  ArcTangent() {
    super(CalcButton.atan.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "Atan";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    if (valueStack.size() >= 1) {
      // Math.atan accepts any real and returns radians strictly between -π/2 and π/2, which
      // fromRadians then converts.
      valueStack.push(fromRadians(Math.atan(valueStack.pop())));
    }
  }

  @Override
  protected Object clone() {
    return new ArcTangent();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
