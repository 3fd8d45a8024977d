/*
 * Operator that pushes the constant 1.66053886e-27 onto the value stack and pops nothing; it is
 * built with the pi button's ordinal.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class AmuConstOp extends Operator {
	
	AmuConstOp() {
        super (CalcButton.pi.ordinal(), 3, true, false);
    }

    @Override
    void apply(Stack<Double> vals, Stack<Operator> ops) {
        vals.push(1.66053886e-27);
    }

    @Override
    protected Object clone() { return new AmuConstOp(); }
	@Override
	public String displayName() { return defaultLabel(); }
    public static String defaultLabel() { return "ConstAMU"; }

}
