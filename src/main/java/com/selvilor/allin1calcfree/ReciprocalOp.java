/*
 * Unary operator that replaces the top stack value with one divided by it.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class ReciprocalOp extends Operator {

    ReciprocalOp() {
        super(CalcButton.invert.ordinal(), 3, true, false);
    }

    public static String defaultLabel() {
        return "Invert";
    }

    @Override
    void apply(Stack<Double> stack, Stack<Operator> operators) {
        // Double division never throws: 4 gives 0.25, 0 gives Infinity and -0 gives -Infinity. An
        // empty stack stays unchanged.
        if (stack.size() >= 1) {
            Double num = stack.pop();
            stack.push(1 / num);
        }
    }

    @Override
    protected Object clone() {
        return new ReciprocalOp();
    }

    @Override
    public String displayName() {
        return "Invert";
    }
}
