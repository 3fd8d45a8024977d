/*
 * Adds no members to ArithmeticException, so only its type sets it apart.
 */
package com.selvilor.allin1calcfree;

class CalcArithmeticException extends ArithmeticException {
}
