/*
 * A terminal operator that only changes input formatting. In hex mode it adds the digit F to the
 * entry text, so "0" becomes "F" and "1A" becomes "1AF"; in any other mode the text is returned
 * unchanged.
 */
package com.selvilor.allin1calcfree;

class HexDigitF extends Operator {
	// F hex digit
	HexDigitF() {
		super(CalcButton.ce.ordinal(), 3, true, true);
	}
	public static String defaultLabel() {
		return "HexF";
	}
	@Override
	public String displayName() {
		return defaultLabel();
	}
	@Override
	protected Object clone() { 
		return new HexDigitF();
	}
	@Override
	String formatInput(String s) {
		if(Calculator.numericBase == NumberMode.eHex) {
			if ("0".equals(s))
				s = "F";
			else
				s+= "F";
		}
		return s;
	}
}
