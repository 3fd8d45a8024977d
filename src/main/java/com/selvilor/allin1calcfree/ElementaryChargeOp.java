/*
 * Operator that pushes the constant 1.60217646e-19 onto the value stack without popping anything;
 * it is built with the pi button's ordinal.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class ElementaryChargeOp extends Operator {
	
	ElementaryChargeOp() {
        super (CalcButton.pi.ordinal(), 3, true, false);
    }

    @Override
    void apply(Stack<Double> vals, Stack<Operator> ops) {
        vals.push(1.60217646e-19);
    }

    @Override
    protected Object clone() { return new ElementaryChargeOp(); }
	@Override
	public String displayName() { return defaultLabel(); }
    public static String defaultLabel() { return "ConstEV"; }

}
