/*
 * Marks the start of a bracket by raising Calculator.precedenceOffset and recording the operator
 * stack depth. The value stack is untouched.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class OpenBracket extends Operator {
  OpenBracket() {
    super(CalcButton.openbracket.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "OpenBracket";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // Each open bracket adds 10, so two nested ones raise the offset by 20.
    Calculator.precedenceOffset += 10;
    // Records how many operators were pending when the bracket opened, for example 2 if two were
    // waiting.
    Calculator.bracketIndices.push(operatorStack.size());
  }

  @Override
  protected Object clone() {
    return new OpenBracket();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
