/*
 * Operator that pushes one fixed constant onto the value stack without reading any operands, so it
 * works even on an empty stack.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class ProtonMassOp extends Operator {

    ProtonMassOp() {
        super(CalcButton.pi.ordinal(), 3, true, false);
    }

    public static String defaultLabel() {
        return "ConstMP";
    }

    @Override
    void apply(Stack<Double> stack, Stack<Operator> operators) {
        // No operand is consumed, so repeated use stacks up copies.
        stack.push(1.67262158E-27d);
    }

    @Override
    protected Object clone() {
        return new ProtonMassOp();
    }

    @Override
    public String displayName() {
        return "ConstMP";
    }
}
