/*
 * Binary operator that replaces the top two stack values with the length of the hypotenuse they
 * span.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class HypotOp extends Operator {

    HypotOp() {
        super(CalcButton.sin.ordinal(), 3, false, false);
    }

    public static String defaultLabel() {
        return "XYR";
    }

    @Override
    void apply(Stack<Double> stack, Stack<Operator> operators) {
        // Math.hypot avoids intermediate overflow, and operand order does not matter: 3 and 4 give
        // 5. With fewer than two values, nothing changes.
        if (stack.size() >= 2) {
            Double num1 = stack.pop();
            Double num2 = stack.pop();
            stack.push(Math.hypot(num1, num2));
        }
    }

    @Override
    protected Object clone() {
        return new HypotOp();
    }

    @Override
    public String displayName() {
        return "XYR";
    }
}
