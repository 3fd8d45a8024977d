/*
 * Operator that pushes one fixed constant onto the value stack without reading any operands, so it
 * works even on an empty stack.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class BoltzmannConstOp extends Operator {

    BoltzmannConstOp() {
        super(CalcButton.pi.ordinal(), 3, true, false);
    }

    public static String defaultLabel() {
        return "ConstK";
    }

    @Override
    void apply(Stack<Double> stack, Stack<Operator> operators) {
        // Nothing is popped, so each application adds one more copy.
        stack.push(1.3806505E-23d);
    }

    @Override
    protected Object clone() {
        return new BoltzmannConstOp();
    }

    @Override
    public String displayName() {
        return "ConstK";
    }
}
