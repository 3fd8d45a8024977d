/*
 * Unary sine: it pops the top value, passes it through Operator.toRadians and pushes Math.sin of
 * the result. An empty stack is left alone.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class SinOp extends Operator {

	SinOp() {
        super (CalcButton.sin.ordinal(), 3, true, false);
    }

    @Override
    void apply(Stack<Double> vals, Stack<Operator> ops) {
        if (vals.size() >= 1) {
            vals.push(Math.sin(Operator.toRadians(vals.pop())));
        }
    }

    @Override
    protected Object clone() { return new SinOp(); }
	@Override
	public String displayName() { return defaultLabel(); }
    public static String defaultLabel() { return "Sin"; }
}
