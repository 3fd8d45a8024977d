/*
 * An operator that ignores any operands: when applied, it pushes the fixed value 6.6742e-11 onto
 * the number stack and leaves the operator stack unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class GravitationalConstant extends Operator {
	GravitationalConstant() {
		super(CalcButton.pi.ordinal(), 3, true, false);
	}
	public static String defaultLabel() {
		return "ConstG";
	}
	@Override
	public String displayName() {
		return defaultLabel();
	}
	@Override
	protected Object clone() { 
		return new GravitationalConstant();
	}
	@Override
	void apply(Stack<Double> numberStack, Stack<Operator> operatorStack) {
		numberStack.push( 6.6742e-11 );
	}
}
