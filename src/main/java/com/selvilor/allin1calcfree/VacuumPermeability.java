/*
 * Pushes the fixed value 1.256637061E-6, labelled ConstU, under the pi button ordinal shared with
 * the other constant pushers.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class VacuumPermeability extends Operator {
  VacuumPermeability() {
    super(CalcButton.pi.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "ConstU";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // Nothing is popped, so an empty stack simply gains this one value.
    valueStack.push(1.256637061E-6);
  }

  @Override
  protected Object clone() {
    return new VacuumPermeability();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
