/*
 * Forwards each click to the owner's onConversionClick and discards any Exception it throws, so
 * none escapes the click handler; Errors are not caught.
 */
package com.selvilor.allin1calcfree;

import android.view.View;

class ConversionClickForwarder extends Allin1Calc.ViewClickHandler {
    private final Allin1Calc m_owner;

    ConversionClickForwarder(Allin1Calc owner) {
        owner.super();
        m_owner = owner;
    }

    @Override
    void handleClick(View v) {
        try {
            m_owner.onConversionClick(v);
        } catch (Exception e) {
            // failures in the handler are ignored
        }
    }
}
