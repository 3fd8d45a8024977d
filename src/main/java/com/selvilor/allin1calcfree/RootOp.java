/*
 * Binary root operator: it pops the index p, then the radicand v, and pushes v raised to 1/p. With
 * fewer than two values it does nothing.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class RootOp extends Operator {
    RootOp() {
        super (CalcButton.root.ordinal(), 3, false, false);
    }

    @Override
    void apply(Stack<Double> vals, Stack<Operator> ops) {
        if (vals.size() >= 2) {
            Double p = vals.pop();
            Double v = vals.pop();
            // 27 with p = 3 gives about 3; p = 0 makes the exponent Infinity, and a negative v
            // with a non-integer exponent gives NaN.
            vals.push(Math.pow(v, 1/p));
        }
    }

    @Override
    protected Object clone() { return new RootOp(); }
    @Override
    public String displayName() { return defaultLabel(); }
    public static String defaultLabel() { return "Root"; }
}
