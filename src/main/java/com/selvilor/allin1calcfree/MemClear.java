package com.selvilor.allin1calcfree;

import java.util.Stack;

class MemClear extends Operator {
  private Callback target;

  MemClear(Callback m) {
    super(CalcButton.mc.ordinal(), 3, true, false);
    target = m;
  }

  public static String defaultLabel() {
    return "MemClear";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // Clears memory first, then calls run() on the optional target. A null target is skipped.
    Calculator.clearMemory();
    if (target != null) target.run();
  }

  @Override
  protected Object clone() {
    return new MemClear(target);
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
