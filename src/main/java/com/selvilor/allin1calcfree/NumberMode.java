/*
 * Calculator.numericBase holds one of these, and ExpFormatOp checks it for eDecimal.
 */
package com.selvilor.allin1calcfree;

/**
 * Number bases. Declaration order fixes each constant's ordinal().
 */
enum NumberMode {
  eDecimal, eHex, eOctal, eBinary
}
