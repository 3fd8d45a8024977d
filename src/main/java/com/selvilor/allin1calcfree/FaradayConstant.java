/*
 * An operator that ignores any operands: when applied, it pushes the fixed value 96485.3415 onto
 * the number stack and leaves the operator stack as it is.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class FaradayConstant extends Operator {
	FaradayConstant() {
		super(CalcButton.pi.ordinal(), 3, true, false);
	}
	public static String defaultLabel() {
		return "ConstF";
	}
	@Override
	public String displayName() {
		return defaultLabel();
	}
	@Override
	protected Object clone() { 
		return new FaradayConstant();
	}
	@Override
	void apply(Stack<Double> numberStack, Stack<Operator> operatorStack) {
		numberStack.push( 96485.3415 );
	}		
}
