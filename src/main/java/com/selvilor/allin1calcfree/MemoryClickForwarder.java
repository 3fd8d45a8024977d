/*
 * Passes each click to the owner's onMemoryClick; owner.super() gives the inner ViewClickHandler
 * superclass its enclosing Allin1Calc.
 */
package com.selvilor.allin1calcfree;

import android.view.View;

class MemoryClickForwarder extends Allin1Calc.ViewClickHandler {
    private final Allin1Calc m_owner;

    MemoryClickForwarder(Allin1Calc owner) {
        owner.super();
        m_owner = owner;
    }

    @Override
    void handleClick(View v) {
        m_owner.onMemoryClick(v);
    }
}
