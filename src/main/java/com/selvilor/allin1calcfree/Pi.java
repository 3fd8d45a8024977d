/*
 * Pushes Math.PI onto the value stack. Nothing is popped, so it works even when the stack is
 * empty.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class Pi extends Operator {
  Pi() {
    super(CalcButton.pi.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "PI";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    valueStack.push(Math.PI);
  }

  @Override
  protected Object clone() {
    return new Pi();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
