/*
 * Pushes the fixed value 8.314472, labelled ConstR, under the pi button ordinal it shares with the
 * other constant pushers.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class GasConstant extends Operator {
  GasConstant() {
    super(CalcButton.pi.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "ConstR";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // Nothing is popped, so an empty stack just gains one value.
    valueStack.push(8.314472);
  }

  @Override
  protected Object clone() {
    return new GasConstant();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
