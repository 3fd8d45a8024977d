/*
 * Subclasses supply run(); BaseSelectOp and ToggleScientificOp call it from apply when their key
 * is evaluated.
 */
package com.selvilor.allin1calcfree;

/**
 * A hook that pages and operators call back into the activity with.
 */
abstract class Callback {

	abstract void run();
}
