/*
 * Binary operator that pushes the bitwise XOR of the top two stack values.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class XorOp extends Operator {

    XorOp() {
        super(CalcButton.divide.ordinal(), 3, false, false);
    }

    public static String defaultLabel() {
        return "XOR";
    }

    @Override
    void apply(Stack<Double> stack, Stack<Operator> operators) {
        if (stack.size() >= 2) {
            // intValue truncates toward zero, so 6.9 XOR 3 is 6^3 = 5. NaN becomes 0, and
            // out-of-range values clamp to the int limits.
            Integer num1 = stack.pop().intValue();
            Integer num2 = stack.pop().intValue();
            stack.push((double) (num1 ^ num2));
        }
    }

    @Override
    protected Object clone() {
        return new XorOp();
    }

    @Override
    public String displayName() {
        return "XOR";
    }

}
