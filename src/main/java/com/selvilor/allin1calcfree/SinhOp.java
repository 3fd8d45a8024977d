/*
 * Unary hyperbolic sine: it replaces the top value with Math.sinh of it, without SinOp's toRadians
 * step. It is built with the sin button's ordinal, and an empty stack is left alone.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class SinhOp extends Operator {

    SinhOp() {
        super (CalcButton.sin.ordinal(), 3, true, false);
    }

    @Override
    void apply(Stack<Double> vals, Stack<Operator> ops) {
        if (vals.size() >= 1) {
            vals.push(Math.sinh(vals.pop()));
        }
    }

    @Override
    protected Object clone() { return new SinhOp(); }
	@Override
	public String displayName() { return defaultLabel(); }
    public static String defaultLabel() { return "Sinh"; }

}
