/*
 * A terminal operator that only changes input formatting. In hex mode it adds the digit E to the
 * entry text, so "0" becomes "E" and "1A" becomes "1AE"; in any other mode the text is returned
 * unchanged.
 */
package com.selvilor.allin1calcfree;

class HexDigitE extends Operator {
	// E hex digit
	HexDigitE() {
		super(CalcButton.ce.ordinal(), 3, true, true);
	}
	public static String defaultLabel() {
		return "HexE";
	}
	@Override
	public String displayName() {
		return defaultLabel();
	}
	@Override
	protected Object clone() { 
		return new HexDigitE();
	}
	@Override
	String formatInput(String s) {
		if(Calculator.numericBase == NumberMode.eHex) {
			if ("0".equals(s))
				s = "E";
			else
				s+= "E";
		}
		return s;
	}
}
