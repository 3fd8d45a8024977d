/*
 * Operator that pushes one fixed constant onto the value stack without reading any operands, so it
 * works even on an empty stack.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class NeutronMassOp extends Operator {

    NeutronMassOp() {
        super(CalcButton.pi.ordinal(), 3, true, false);
    }

    public static String defaultLabel() {
        return "ConstMN";
    }

    @Override
    void apply(Stack<Double> stack, Stack<Operator> operators) {
        // Each application pushes another copy, since no value is popped.
        stack.push( 1.67492716E-27d );
    }

    @Override
    protected Object clone() {
        return new NeutronMassOp();
    }

    @Override
    public String displayName() {
        return "ConstMN";
    }
}
