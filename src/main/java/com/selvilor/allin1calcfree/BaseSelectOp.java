/*
 * Operator for the base-selection key that leaves every stack value alone and only fires its
 * Callback, so the key can run through the same operator path as arithmetic keys; clone hands the
 * same target to the copy.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class BaseSelectOp extends Operator {
  Callback target;

  BaseSelectOp(Callback t) {
    super(CalcButton.fe.ordinal(), 3, true, false);
    target = t;
  }

  public static String defaultLabel() {
    return "Base";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // Leaves both stacks untouched. Its only effect is calling run() on the optional target.
    if (target != null) target.run();
  }

  @Override
  protected Object clone() {
    return new BaseSelectOp(target);
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
