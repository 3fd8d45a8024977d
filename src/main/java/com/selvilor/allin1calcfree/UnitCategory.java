/*
 * Named list of units for one category. toString returns the title, so printing a category shows
 * its name.
 */
package com.selvilor.allin1calcfree;

import java.util.ArrayList;

public class UnitCategory {
    final public ArrayList<UnitEntry>units = new ArrayList<UnitEntry>();
    final public String title;
    
    UnitCategory(String ti)
    {
        title = ti;
    }
    
    public String toString()
    {
        return title;
    }
}
