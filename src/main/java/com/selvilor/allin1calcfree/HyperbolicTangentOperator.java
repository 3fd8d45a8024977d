/*
 * A unary operator that replaces the top number with its Math.tanh value and applies no angle-unit
 * conversion, so 0 gives 0 and large inputs approach ±1. An empty number stack is left unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class HyperbolicTangentOperator extends Operator {
	HyperbolicTangentOperator() {
		super(CalcButton.tan.ordinal(), 3, true, false);
	}
	public static String defaultLabel() {
		return "Tanh";
	}
	@Override
	public String displayName() {
		return defaultLabel();
	}
	@Override
	protected Object clone() { 
		return new HyperbolicTangentOperator();
	}
	@Override
	void apply(Stack<Double> numberStack, Stack<Operator> operatorStack) {		
		if (numberStack.size() >= 1) {
			Double dValue = numberStack.pop();
			dValue = Math.tanh( dValue);
			numberStack.push(dValue);
		}
	}
}
