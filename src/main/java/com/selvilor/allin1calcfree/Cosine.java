/*
 * Replaces the top value with its cosine after toRadians converts the input. An empty stack is
 * left unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class Cosine extends Operator {
  Cosine() {
    super(CalcButton.cos.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "Cos";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    if (valueStack.size() >= 1) {
      // The conversion is applied to the input here, the reverse of the arc functions, which
      // convert their output.
      valueStack.push(Math.cos(toRadians(valueStack.pop())));
    }
  }

  @Override
  protected Object clone() {
    return new Cosine();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
