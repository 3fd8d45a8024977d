/*
 * A terminal operator that only changes input formatting. In hex mode it adds the digit D to the
 * entry text, so "0" becomes "D" and "1A" becomes "1AD"; in any other mode the text is returned
 * unchanged.
 */
package com.selvilor.allin1calcfree;

class HexDigitD extends Operator {
	// D hex digit
	HexDigitD() {
		super(CalcButton.ce.ordinal(), 3, true, true);
	}
	public static String defaultLabel() {
		return "HexD";
	}
	@Override
	public String displayName() {
		return defaultLabel();
	}
	@Override
	protected Object clone() { 
		return new HexDigitD();
	}
	@Override
	String formatInput(String s) {
		if(Calculator.numericBase == NumberMode.eHex) {
			if ("0".equals(s))
				s = "D";
			else
				s+= "D";
		}
		return s;
	}
}
