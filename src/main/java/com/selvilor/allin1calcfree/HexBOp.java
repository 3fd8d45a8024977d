/*
 * In hex mode it appends B to the typed digits or replaces a lone "0" with it, so "0" becomes "B"
 * and "2E" becomes "2EB"; other modes return the digits unchanged.
 */
package com.selvilor.allin1calcfree;

class HexBOp extends Operator {
	
	HexBOp() {
        super (CalcButton.ce.ordinal(), 3, true, true);
    }

	@Override
	String formatInput(String digits) {
		if (Calculator.numericBase == NumberMode.eHex) {
	    	if ("0".equals(digits)) {
	    		digits = "B";
	        } else {
	        	digits += "B";
	        }
		}
		return digits;
    }

    @Override
    protected Object clone() { return new HexBOp(); }
	@Override
	public String displayName() { return defaultLabel(); }
    public static String defaultLabel() { return "HexB"; }
}
