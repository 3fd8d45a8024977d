package com.selvilor.allin1calcfree;

import java.util.Stack;

class DmsToDecimal extends Operator {
  DmsToDecimal() {
    super(CalcButton.sin.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "DEC";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    if (valueStack.size() >= 1) {
      Double wsec;
      Integer wd;
      Integer wm;
      Double a = valueStack.pop();
      wd = a.intValue();
      // Reads the input as D.MMSS. For example, 30.3015 splits into 30, 30 and 15, giving 30 + 0.5
      // + 0.0041667 = 30.5041667. MMSS is rounded as a whole, then split, so .3059 gives 30 and 59.
      wm = Double.valueOf(Math.rint((a - (double) wd) * 10000) / 100).intValue();
      wsec = Math.rint(((a - (double) wd) * 10000) - ((double) (wm * 100)));
      valueStack.push((double) wd + ((double) wm / 60) + (wsec / 3600));
    }
  }

  @Override
  protected Object clone() {
    return new DmsToDecimal();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
