/*
 * Passes the inflated view straight to the owning Allin1Calc's bindProgrammerButtons, so all
 * wiring lives in the activity and this binder keeps only the owner it was built with.
 */
package com.selvilor.allin1calcfree;

import android.view.View;

/**
 * Wires the base-conversion page once LayoutInserter has inflated it.
 */
class BaseConversionPanelBinder extends Allin1Calc.ViewConfigurer {
    private final Allin1Calc m_owner;

    BaseConversionPanelBinder(Allin1Calc owner) {
        // ViewConfigurer is an inner class of Allin1Calc, so its constructor needs the owner as
        // enclosing instance.
        owner.super();
        m_owner = owner;
    }

    @Override
    void configure(View view) {
        m_owner.bindProgrammerButtons(view);
    }
}
