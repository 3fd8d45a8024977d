/*
 * Adds the top value, without popping it, to Calculator.memValue through storeMemory. It then runs
 * one of two optional callbacks, depending on whether memory ended at zero.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class MemPlus extends Operator {
  private Callback nonZeroTarget;
  private Callback zeroTarget;

  MemPlus(Callback nzt, Callback zt) {
    super(CalcButton.mplus.ordinal(), 3, true, false);
    nonZeroTarget = nzt;
    zeroTarget = zt;
  }

  public static String defaultLabel() {
    return "MemPlus";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // peek throws EmptyStackException on an empty stack.
    Calculator.storeMemory(Calculator.memValue + valueStack.peek());
    Callback target;
    // memValue is read after the storeMemory call, so the choice follows the stored sum. Memory 3
    // plus a top value of -3 gives 0 and selects zeroTarget.
    if (Calculator.memValue == 0)
      target = zeroTarget;
    else
      target = nonZeroTarget;
    if (target != null) target.run();
  }

  @Override
  protected Object clone() {
    return new MemPlus(nonZeroTarget, zeroTarget);
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
