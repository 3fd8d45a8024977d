package com.selvilor.allin1calcfree;

import java.util.Stack;

class AngleConvert extends Operator {
  Callback target;

  AngleConvert(Callback t) {
    super(CalcButton.fe.ordinal(), 3, true, false);
    target = t;
  }

  public static String defaultLabel() {
    return "DRGconvert";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // Shares its button ordinal with AngleModeToggle. Its only effect is calling run() on the
    // optional target.
    if (target != null) target.run();
  }

  @Override
  protected Object clone() {
    return new AngleConvert(target);
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
