/*
 * Closes a bracket by popping the operator-stack depth last pushed to bracketIndices, applying
 * each operator above that depth, innermost first, and lowering precedenceOffset by 10. With no
 * depth stored it does nothing.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class CloseBracketOp extends Operator {
    CloseBracketOp() {
        super (CalcButton.closebracket.ordinal(), 3, true, false);
    }

	@Override
    void apply(Stack<Double> vals, Stack<Operator> ops) {
		if (Calculator.bracketIndices.size() > 0) {
            Calculator.precedenceOffset -= 10;
            int bracketBase = Calculator.bracketIndices.pop();
            while (ops.size() > bracketBase) {
                Calculator.lastOperator = ops.pop();
                Calculator.lastValue = vals.peek();
                Calculator.lastOperator.apply(vals, ops);
				// This is the same flooring as Calculator.floorTopValue, so -2.5 becomes -3
				// outside decimal mode.
				if (Calculator.numericBase != NumberMode.eDecimal) {
                    Double val = vals.pop();
                    Double newVal = Math.rint(val);
                    if (val < newVal) {
                        newVal--;
                    }
                    vals.push(newVal);
				}
			}
		}
    }

    @Override
    protected Object clone() { return new CloseBracketOp(); }
    @Override
    public String displayName() { return defaultLabel(); }
    public static String defaultLabel() { return "CloseBracket"; }
}
