package com.selvilor.allin1calcfree;

import java.util.Stack;

class ModOp extends Operator {

    ModOp() {
        super(CalcButton.divide.ordinal(), 3, false, false);
    }

    public static String defaultLabel() {
        return "MOD";
    }

    @Override
    void apply(Stack<Double> stack, Stack<Operator> operators) {
        // The top value is the divisor: 7 then 3 gives 1. Operands truncate to int, and the sign
        // follows the dividend, so -7 MOD 3 is -1. A divisor that truncates to 0 gives NaN.
        if (stack.size() >= 2) {
            Integer num1 = stack.pop().intValue();
            Integer num2 = stack.pop().intValue();
            stack.push((double) num2 % num1);
        }
    }

    @Override
    protected Object clone() {
        return new ModOp();
    }

    @Override
    public String displayName() {
        return "MOD";
    }
}
