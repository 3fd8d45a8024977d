/*
 * Unary operator that replaces the top stack value with its natural logarithm.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class NaturalLogOp extends Operator {

    NaturalLogOp() {
        super(CalcButton.ln.ordinal(), 3, true, false);
    }

    public static String defaultLabel() {
        return "Ln";
    }

    @Override
    void apply(Stack<Double> stack, Stack<Operator> operators) {
        // Math.log turns e into 1, 0 into negative infinity and negatives into NaN. With an empty
        // stack, nothing is popped.
        if (stack.size() >= 1) {
            Double num1 = stack.pop();
            stack.push(Math.log(num1));
        }
    }

    @Override
    protected Object clone() {
        return new NaturalLogOp();
    }

    @Override
    public String displayName() {
        return "Ln";
    }
}
