/*
 * An operator that ignores any operands: when applied, it pushes the fixed value 9.80665 onto the
 * number stack and leaves the operator stack unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class StandardGravityConstant extends Operator {
	StandardGravityConstant() {
		super(CalcButton.pi.ordinal(), 3, true, false);
	}
	public static String defaultLabel() {
		return "ConstG2";
	}
	@Override
	public String displayName() {
		return defaultLabel();
	}
	@Override
	protected Object clone() { 
		return new StandardGravityConstant();
	}
	@Override
	void apply(Stack<Double> numberStack, Stack<Operator> operatorStack) {
		numberStack.push( 9.80665 );
	}
}
