/*
 * A unary operator that converts the top number from the current angle unit to radians and
 * replaces it with its tangent. In degrees, 45 gives tan(π/4) ≈ 1. An empty number stack is left
 * unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class TangentOperator extends Operator {
	TangentOperator() {
		super(CalcButton.tan.ordinal(), 3, true, false);
	}
	public static String defaultLabel() {
		return "Tan";
	}
	@Override
	public String displayName() {
		return defaultLabel();
	}
	@Override
	protected Object clone() { 
		return new TangentOperator();
	}
	@Override
	void apply(Stack<Double> numberStack, Stack<Operator> operatorStack) {		
		if (numberStack.size() >= 1) {
			Double dValue = numberStack.pop();
			dValue = Math.tan( toRadians(dValue));
			numberStack.push(dValue);
		}
	}
}
