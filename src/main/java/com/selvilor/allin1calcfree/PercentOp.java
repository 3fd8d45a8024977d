/*
 * Turns the current entry into a percentage, reading it against the value beneath it when an
 * operator is pending and as a plain fraction otherwise.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class PercentOp extends Operator {
  PercentOp() {
    super(CalcButton.percent.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "Percent";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // With a pending operator the entry becomes that percent of the value beneath it, so
    // 200 + 10 % gives 200 + 20. Alone, the entry is divided by 100.
    if (valueStack.size() >= 2 && operatorStack.size() > 0) {
      Double percent = valueStack.pop();
      // peek leaves the base value in place, so 200 + 10 % leaves 200 and 20 on the stack, and the
      // pending + later gives 220.
      valueStack.push(valueStack.peek() * percent / 100);
    } else if (valueStack.size() >= 1) {
      // With nothing pending, 50 % gives 0.5.
      valueStack.push(valueStack.pop() / 100);
    }
  }

  @Override
  protected Object clone() {
    return new PercentOp();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
