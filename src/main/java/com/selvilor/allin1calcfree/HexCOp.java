/*
 * In hex mode it appends C to the typed digits or replaces a lone "0" with it, so "0" becomes "C"
 * and "3A" becomes "3AC"; other modes return the digits unchanged.
 */
package com.selvilor.allin1calcfree;

class HexCOp extends Operator {
	
	HexCOp() {
        super (CalcButton.ce.ordinal(), 3, true, true);
    }

	@Override
	String formatInput(String digits) {
		if (Calculator.numericBase == NumberMode.eHex) {
	    	if ("0".equals(digits)) {
	    		digits = "C";
	        } else {
	        	digits += "C";
	        }
		}
		return digits;
    }

    @Override
    protected Object clone() { return new HexCOp(); }
	@Override
	public String displayName() { return defaultLabel(); }
    public static String defaultLabel() { return "HexC"; }
}
