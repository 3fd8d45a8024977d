/*
 * Pushes the current Calculator.memValue onto the value stack under the mr button ordinal.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class MemRecall extends Operator {
  MemRecall() {
    super(CalcButton.mr.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "MemRecall";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // Nothing is popped, so the stack grows by one and an empty stack is fine.
    valueStack.push(Calculator.memValue);
  }

  @Override
  protected Object clone() {
    return new MemRecall();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
