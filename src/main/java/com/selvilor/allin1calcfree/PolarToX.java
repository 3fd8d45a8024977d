/*
 * Converts polar coordinates to the x component, taking the radius first and the angle after it,
 * so the key sits between two operands and completes on Equals.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class PolarToX extends Operator {
  PolarToX() {
    super(CalcButton.cos.ordinal(), 3, false, false);
  }

  public static String defaultLabel() {
    return "R0X";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // The top value is the angle in the current units and the one beneath it the radius r.
    if (valueStack.size() >= 2) {
      Double angle = valueStack.pop();
      Double r = valueStack.pop();
      // Operator.toRadians converts from the current angle unit first: r = 2 and an angle of 60
      // degrees give 2 × 0.5 = 1.
      valueStack.push(r * Math.cos(Operator.toRadians(angle)));
    }
  }

  @Override
  protected Object clone() {
    return new PolarToX();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
