/*
 * Pushes the fixed value 6.022141998E23, labelled ConstNA, under the pi button ordinal it shares
 * with the other constant pushers.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class AvogadroConstant extends Operator {
  AvogadroConstant() {
    super(CalcButton.pi.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "ConstNA";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // There is no size check because nothing is popped, so an empty stack just gains one value.
    valueStack.push(6.022141998E23);
  }

  @Override
  protected Object clone() {
    return new AvogadroConstant();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
