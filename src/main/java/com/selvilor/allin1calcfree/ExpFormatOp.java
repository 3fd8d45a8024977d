/*
 * Operator that works on the entry text rather than the stacks: formatInput adds an exponent
 * marker only in decimal, so the keys 1 . 5 Exp - 3 enter 0.0015, as KeysTest expects.
 */
package com.selvilor.allin1calcfree;

class ExpFormatOp extends Operator {
  ExpFormatOp() {
    super(CalcButton.exp.ordinal(), 3, true, true);
  }

  public static String defaultLabel() {
    return "Exp";
  }

  @Override
  String formatInput(String s) {
    // Starts the exponent in decimal: "1.5" becomes "1.5e", which parseInput reads once digits
    // follow. Other bases pass the text through unchanged.
    if (Calculator.numericBase == NumberMode.eDecimal) {
      s += "e";
    }
    return s;
  }

  @Override
  protected Object clone() {
    return new ExpFormatOp();
  }

  @Override
  public String displayName() {
    return defaultLabel();
  }
}
