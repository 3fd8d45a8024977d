/*
 * Converts the top value from decimal degrees into a packed D.MMSS number. An empty stack is left
 * untouched.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class DecimalToDms extends Operator {
  DecimalToDms() {
    super(CalcButton.sin.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "DMS";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    if (valueStack.size() >= 1) {
      Double wsec;
      Integer wd;
      Integer wm;
      Double a = valueStack.pop();
      // intValue truncates toward zero, so for negative input every part comes out negative.
      wd = a.intValue();
      // For 12.2575 the fraction gives 15.45 minutes, so wm is 15 and wsec is 27, and 12 + 0.15 +
      // 0.0027 = 12.1527 is pushed.
      wm = (int) ((a - (double) wd) * 60);
      wsec = (((a - (double) wd) * 60) - (double) wm) * 60;
      valueStack.push((double) wd + ((double) wm / 100) + (wsec / 10000));
    }
  }

  @Override
  protected Object clone() {
    return new DecimalToDms();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
