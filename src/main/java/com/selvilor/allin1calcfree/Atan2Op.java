/*
 * Binary operator that replaces the top two stack values with their atan2 angle, passed through
 * Operator.fromRadians.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class Atan2Op extends Operator {

    Atan2Op() {
        super(CalcButton.sin.ordinal(), 3, false, false);
    }

    public static String defaultLabel() {
        return "XY0";
    }

    @Override
    void apply(Stack<Double> stack, Stack<Operator> operators) {
        // The top value becomes atan2's y and the one below it becomes x. With fewer than two
        // values, nothing is popped.
        if (stack.size() >= 2) {
            Double num1 = stack.pop();
            Double num2 = stack.pop();
            stack.push(Operator.fromRadians(Math.atan2(num1, num2)));
        }
    }

    @Override
    protected Object clone() {
        return new Atan2Op();
    }

    @Override
    public String displayName() {
        return "XY0";
    }
}
