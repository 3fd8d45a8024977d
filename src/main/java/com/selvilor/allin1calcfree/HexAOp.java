/*
 * In hex mode it appends A to the typed digits or replaces a lone "0" with it, so "0" becomes "A"
 * and "1F" becomes "1FA"; other modes return the digits unchanged.
 */
package com.selvilor.allin1calcfree;

class HexAOp extends Operator {
	
	HexAOp() {
        super (CalcButton.ce.ordinal(), 3, true, true);
    }

	@Override
	String formatInput(String digits) {
		if (Calculator.numericBase == NumberMode.eHex) {
	    	if ("0".equals(digits)) {
	    		digits = "A";
	        } else {
	        	digits += "A";
	        }
		}
		return digits;
    }

    @Override
    protected Object clone() { return new HexAOp(); }
	@Override
	public String displayName() { return defaultLabel(); }
    public static String defaultLabel() { return "HexA"; }
}
