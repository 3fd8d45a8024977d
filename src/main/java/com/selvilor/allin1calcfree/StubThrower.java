package com.selvilor.allin1calcfree;

class StubThrower {

	void fail() {
		Object o = null;
		// Calling fail always throws NullPointerException from this toString call.
		o.toString();
	}
}
