/*
 * Unary factorial: it pops the top value, rejects values above 122 and non-integers, and pushes
 * the product, computed by recursion. An empty stack is left unchanged.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class FactorialOp extends Operator {
    FactorialOp() {
        super (CalcButton.factorial.ordinal(), 3, true, false);
    }
	
    private Double factorial(Double n) {
        if (n.isInfinite()) {
            return n;
        } else if (n <= 1.0) {
            return 1.0;
        } else {
            return n * factorial(n - 1);
        }
    }

    @Override
    void apply(Stack<Double> vals, Stack<Operator> ops) {
        if (vals.size() >= 1) {
            Double val = vals.pop();
            if (val > 122.0) {
                throw new CalcArithmeticException();
            }
            // intValue truncates, so 4.5 differs from 4 and is rejected; both throws come after
            // the pop, so the operand is already off the stack.
            if (val != val.intValue()) {
                throw new NumberFormatException();
            }
            vals.push(factorial(val));
        }
    }
	
    @Override
    protected Object clone() { return new FactorialOp(); }
	@Override
	public String displayName() { return defaultLabel(); }
    public static String defaultLabel() { return "Factorial"; }

}
