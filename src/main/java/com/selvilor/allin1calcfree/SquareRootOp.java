/*
 * Unary square root: it replaces the top value with Math.sqrt of it, so a negative value gives
 * NaN. An empty stack is left untouched.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class SquareRootOp extends Operator {
	
	SquareRootOp() {
        super (CalcButton.sqrt.ordinal(), 3, true, false);
    }

    @Override
    void apply(Stack<Double> vals, Stack<Operator> ops) {
        if (vals.size() >= 1) {
            vals.push(Math.sqrt(vals.pop()));
        }
    }

    @Override
    protected Object clone() { return new SquareRootOp(); }
	@Override
	public String displayName() { return defaultLabel(); }
    public static String defaultLabel() { return "SquareRoot"; }

}
