/*
 * Pushes Math.E onto the value stack under the e button ordinal.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class EulerConstant extends Operator {
  EulerConstant() {
    super(CalcButton.e.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "constE";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // Nothing is popped, so this works even on an empty stack.
    valueStack.push(Math.E);
  }

  @Override
  protected Object clone() {
    return new EulerConstant();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
