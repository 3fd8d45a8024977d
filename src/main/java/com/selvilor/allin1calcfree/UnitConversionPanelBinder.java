/*
 * Passes the inflated view to the owning Allin1Calc's bindUnitsPanel; the binder keeps only that
 * owner, so the category and unit spinners are wired entirely by the activity.
 */
package com.selvilor.allin1calcfree;

import android.view.View;

/**
 * Wires the unit-conversion page once LayoutInserter has inflated it.
 */
class UnitConversionPanelBinder extends Allin1Calc.ViewConfigurer {
    private final Allin1Calc m_owner;

    UnitConversionPanelBinder(Allin1Calc owner) {
        // ViewConfigurer is an inner class of Allin1Calc, so its constructor needs the owner as
        // enclosing instance.
        owner.super();
        m_owner = owner;
    }

    @Override
    void configure(View view) {
        m_owner.bindUnitsPanel(view);
    }
}
