package com.selvilor.allin1calcfree;

import java.util.Stack;

class BaseSelectOp extends Operator {
  StubThrower target;

  BaseSelectOp(StubThrower t) {
    super(CalcButton.fe.ordinal(), 3, true, false);
    target = t;
  }

  public static String defaultLabel() {
    return "Base";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // Leaves both stacks untouched. Its only effect is calling fail() on the optional target.
    if (target != null) target.fail();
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
