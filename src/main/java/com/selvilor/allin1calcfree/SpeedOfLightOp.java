/*
 * Operator that pushes the constant 2.99792458e8 onto the value stack and pops nothing; it is
 * built with the pi button's ordinal.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class SpeedOfLightOp extends Operator {
	
	SpeedOfLightOp() {
        super (CalcButton.pi.ordinal(), 3, true, false);
    }

    @Override
    void apply(Stack<Double> vals, Stack<Operator> ops) {
        vals.push(2.99792458e8);
    }

    @Override
    protected Object clone() { return new SpeedOfLightOp(); }
	@Override
	public String displayName() { return defaultLabel(); }
    public static String defaultLabel() { return "ConstC"; }

}
