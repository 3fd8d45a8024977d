package com.selvilor.allin1calcfree;

import java.util.Stack;

class MemClear extends Operator {
  private StubThrower memory;

  MemClear(StubThrower m) {
    super(CalcButton.mc.ordinal(), 3, true, false);
    memory = m;
  }

  public static String defaultLabel() {
    return "MemClear";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // Clears memory first, then calls fail() on the optional target. A null target is skipped.
    Calculator.clearMemory();
    if (memory != null) memory.fail();
  }

  @Override
  protected Object clone() {
    return new MemClear(memory);
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
