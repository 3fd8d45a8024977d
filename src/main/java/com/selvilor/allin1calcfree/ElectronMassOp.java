/*
 * Operator that pushes one fixed constant onto the value stack without reading any operands, so it
 * works even on an empty stack.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class ElectronMassOp extends Operator {

    ElectronMassOp() {
        super(CalcButton.pi.ordinal(), 3, true, false);
    }

    public static String defaultLabel() {
        return "ConstME";
    }

    @Override
    void apply(Stack<Double> stack, Stack<Operator> operators) {
        // No operand is consumed, so each application adds another copy.
        stack.push(9.1093826E-31d);
    }

    @Override
    protected Object clone() {
        return new ElectronMassOp();
    }

    @Override
    public String displayName() {
        return "ConstME";
    }
}
