/*
 * Operator for the FE key that changes no stack value and only fires its Callback, which switches
 * the display format; clone passes the same target on to the copy.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class ToggleScientificOp extends Operator {
  Callback target;

  ToggleScientificOp(Callback t) {
    super(CalcButton.fe.ordinal(), 3, true, false);
    target = t;
  }

  public static String defaultLabel() {
    return "FE";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // Leaves both stacks untouched. Its only effect is calling run() on the optional target.
    if (target != null) target.run();
  }

  @Override
  protected Object clone() {
    return new ToggleScientificOp(target);
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
