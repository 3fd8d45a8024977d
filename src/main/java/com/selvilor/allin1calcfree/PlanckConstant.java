/*
 * An operator that ignores any operands: when applied, it pushes the fixed value 6.6260693e-34
 * onto the number stack and leaves the operator stack as it is.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class PlanckConstant extends Operator {
	PlanckConstant() {
		super(CalcButton.pi.ordinal(), 3, true, false);
	}
	public static String defaultLabel() {
		return "ConstH";
	}
	@Override
	public String displayName() {
		return defaultLabel();
	}
	@Override
	protected Object clone() { 
		return new PlanckConstant();
	}
	@Override
	void apply(Stack<Double> numberStack, Stack<Operator> operatorStack) {
		numberStack.push( 6.6260693e-34 );
	}
}
