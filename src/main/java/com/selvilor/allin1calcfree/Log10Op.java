/*
 * Unary operator that replaces the top stack value with its base-10 logarithm.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class Log10Op extends Operator {

    Log10Op() {
        super(CalcButton.log.ordinal(), 3, true, false);
    }

    public static String defaultLabel() {
        return "Log";
    }

    @Override
    void apply(Stack<Double> stack, Stack<Operator> operators) {
        // Math.log10 turns 1000 into 3, 0 into negative infinity and a negative value into NaN. An
        // empty stack is left alone.
        if (stack.size() >= 1) {
            Double num1 = stack.pop();
            stack.push(Math.log10(num1));
        }
    }

    @Override
    protected Object clone() {
        return new Log10Op();
    }

    @Override
    public String displayName() {
        return "Log";
    }
}
