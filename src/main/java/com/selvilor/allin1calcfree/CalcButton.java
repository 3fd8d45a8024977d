/*
 * Lists the calculator's button identities; operators pass a constant's ordinal() as their integer
 * type, so reordering the constants changes those numbers.
 */
package com.selvilor.allin1calcfree;

enum CalcButton {
	add, cos, acos, minus, sin, asin, clear, tan, atan, multiply, ln, ex, divide, log, x10, ce, sqrt, x2, invert, 
    openbracket, exp, factorial, closebracket, fe, ms, mplus, xy, negate, root, e, percent, pi,
	mr, mc, sinh, asinh, cosh, acosh, tanh, atanh, drg, drgi, ms2, mr2, ms3, mr3, ms4, mr4
}
