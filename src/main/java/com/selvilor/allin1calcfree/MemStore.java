/*
 * Copies the top value, without popping it, into memory unless it is zero. It then runs the
 * optional callback that matches the case taken.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class MemStore extends Operator {
  private Callback nonZeroTarget;
  private Callback zeroTarget;

  MemStore(Callback nzt, Callback zt) {
    super(CalcButton.ms.ordinal(), 3, true, false);
    nonZeroTarget = nzt;
    zeroTarget = zt;
  }

  public static String defaultLabel() {
    return "MemStore";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    Callback target;
    // The Double unboxes for a numeric compare, so 0.0 and -0.0 both count as zero and leave
    // memory unchanged. peek throws EmptyStackException on an empty stack.
    if (valueStack.peek() == 0)
      target = zeroTarget;
    else {
      Calculator.storeMemory(valueStack.peek());
      target = nonZeroTarget;
    }
    if (target != null) target.run();
  }

  @Override
  protected Object clone() {
    return new MemStore(nonZeroTarget, zeroTarget);
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
