/*
 * Lazily inflates a layout resource into one cached view, forces its width to Allin1Calc.shortSide
 * and runs the configurer on it once. It then adds that same view to the parent, either appended
 * or at an index. notifyCallback runs the optional callback, or does nothing when none was given.
 */
package com.selvilor.allin1calcfree;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class LayoutInserter {
    private Callback callback;
    View inflatedView = null;
    Allin1Calc.ViewConfigurer configurer;
    int layoutId;
    Context context;
    ViewGroup parent;
    boolean attached;

    public LayoutInserter(Allin1Calc.ViewConfigurer configurer, int layoutId, Context context, ViewGroup parent, boolean attached, Callback cb) {
        this.configurer = configurer;
        this.layoutId = layoutId;
        this.context = context;
        this.parent = parent;
        this.attached = attached;
        callback = cb;
    }
    
    void notifyCallback() {
        if(callback != null)
            callback.run();
    }
    
    // Inflates the layout once, then appends it to the parent; failures are swallowed.
    void addView()
    {
        try {
            if (inflatedView == null) {
                // With attachToRoot false, the parent only supplies layout params, which the width
                // line below needs to be non-null. The actual add happens after this block.
                inflatedView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( layoutId, parent, false );
                inflatedView.getLayoutParams().width = Allin1Calc.shortSide;
                configurer.configure(inflatedView);
            }

            parent.addView( inflatedView );
        }
        catch(Exception e) {
        }
    }
    
    /**
     * Unlike addView, exceptions propagate here, including the IllegalStateException Android
     * raises if the cached view still has a parent.
     */
    void addViewAt(int index) {
        if (inflatedView == null) {
            inflatedView = ((LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate( layoutId, parent, false );
            inflatedView.getLayoutParams().width = Allin1Calc.shortSide;
            configurer.configure(inflatedView);
        }
        
        parent.addView( inflatedView, index );
    }
};
