/*
 * Base class for calculator operators. Each one carries an integer button type, a precedence, and
 * unary and terminal flags. Subclasses override apply to act on the number stack, or formatInput
 * to edit the entry text; the defaults here do nothing. The static helpers convert between radians
 * and the angle unit held in Calculator.angleUnits.
 */
package com.selvilor.allin1calcfree;

import java.util.Stack;

class Operator implements Cloneable {
	int type;
	int precedence = 0;
	Boolean unaryOp = false;
	Boolean terminal = false;
	
	Operator(int type, int precedence, Boolean unaryOp, Boolean terminal) {
		this.type = type;
		// The stored precedence is the given value plus Calculator.precedenceOffset, read when the
		// operator is constructed.
		this.precedence = precedence + Calculator.precedenceOffset;
		this.unaryOp = unaryOp;
		this.terminal = terminal;
	}

	public static String defaultLabel() {
		return "Operator";
	}
	public String displayName() {
		return defaultLabel();
	}
	
	@Override
	protected Object clone() { 
		return new Operator(type, precedence, unaryOp, terminal);
	}
	void apply(Stack<Double> numberStack, Stack<Operator> operatorStack) {
		return;
	}
	String formatInput(String s) {
		return s;
	}
	
	protected static Double fromRadians(Double dValue) {
		Double result;
		double base = Math.PI * 2.0;
		switch(Calculator.angleUnits) {
			case degrees:
				result = dValue * 360.0 / base; 
				break;
			case grads:
				result = dValue * 400.0 / base; 
				break;
			default:
				result = dValue;
				break;
		}
		return result;
	}
	protected static Double toRadians(Double dValue) {
		Double result;
		double base = Math.PI * 2.0;
		switch(Calculator.angleUnits) {
			case degrees:
				// In degrees, 180 becomes 180 × 2π / 360 = π; in grads, 200 becomes π. Any other
				// unit returns the input unchanged, and fromRadians applies the reverse scaling.
				result = (dValue * base) / 360.0;
				break;
			case grads:
				result = (dValue * base) / 400.0;
				break;
			default:
				result = dValue;
				break;
		}
		return result;
	}
}
