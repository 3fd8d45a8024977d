/*
 * Operator that resets the whole expression: it empties the value and operator stacks as well as
 * the static bracket, precedence and repeat state kept on Calculator, then leaves a single 0.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class ClearOp extends Operator {
  ClearOp() {
    super(CalcButton.clear.ordinal(), 3, true, false);
  }

  public static String defaultLabel() {
    return "Clear";
  }

  @Override
  void apply(Stack<Double> valueStack, Stack<Operator> operatorStack) {
    // Empties both stacks and the bracket state, forgets the operation "=" repeats, and
    // leaves 0.
    valueStack.clear();
    operatorStack.clear();
    // These fields are static on Calculator, so without resetting them an open bracket or raised
    // precedence offset would carry into the next expression.
    Calculator.bracketIndices.clear();
    Calculator.precedenceOffset = 0;
    Calculator.lastOperator = null;
    Calculator.lastValue = null;
    valueStack.push(0.0);
  }

  @Override
  protected Object clone() {
    return new ClearOp();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
