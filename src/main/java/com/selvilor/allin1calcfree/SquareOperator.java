/*
 * A unary operator at precedence 3 that replaces the top number with its square, so 3 becomes 9.
 * An empty number stack is left unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class SquareOperator extends Operator {
	SquareOperator() {
		super(CalcButton.x2.ordinal(), 3, true, false);
	}
	public static String defaultLabel() {
		return "Square";
	}
	@Override
	public String displayName() {
		return defaultLabel();
	}
	@Override
	protected Object clone() { 
		return new SquareOperator();
	}
	@Override
	void apply(Stack<Double> numberStack, Stack<Operator> operatorStack) {
		if (numberStack.size() >= 1) {
			Double dValue = numberStack.pop();
			dValue = dValue * dValue;
			numberStack.push(dValue);
		}
	}
}
