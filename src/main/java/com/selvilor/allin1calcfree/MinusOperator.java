/*
 * A binary subtraction operator at precedence 1. It pops the right operand first, so a stack
 * ending in 7, 2 gives 7 − 2 = 5. With fewer than two values on the stack, nothing changes.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class MinusOperator extends Operator {
	MinusOperator() {
		super(CalcButton.minus.ordinal(), 1, false, false);
	}
	public static String defaultLabel() {
		return "-";
	}
	@Override
	public String displayName() {
		return defaultLabel();
	}
	@Override
	protected Object clone() { 
		return new MinusOperator();
	}
	@Override
	void apply(Stack<Double> numberStack, Stack<Operator> operatorStack) {
		if (numberStack.size() >= 2) {
			Double value = numberStack.pop();
			value = numberStack.pop() - value;
			numberStack.push(value);
		}
	}
}
