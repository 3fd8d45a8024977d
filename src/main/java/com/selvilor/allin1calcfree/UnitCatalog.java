/*
 * Builds a fixed table of unit categories and converts values between two units of the same
 * category. Each unit's factor is how many of that unit make one base unit of its category, where
 * a base unit has factor 1. Some entries also carry an offset that shifts the scale. convert first
 * maps the input back to the base with the source entry, then out with the target entry, so any
 * two units in a category convert through that shared base without pairwise tables.
 */
package com.selvilor.allin1calcfree;

import java.util.ArrayList;

public class UnitCatalog {
    /**
     * The reference is final, but the list itself can still change. The constructor fills it, and
     * categories keep the order in which they were added.
     */
    public final ArrayList<UnitCategory>categories = new ArrayList<UnitCategory>();
    
    /**
     * Each block creates a category, adds it to the list right away, then appends units to cat.
     * Any entry added after the next cat assignment belongs to that next category.
     */
    UnitCatalog()
    {
        UnitCategory cat = new UnitCategory("Length/Distance");
        categories.add( cat );
        // Meter is the length base, and each factor is how many of that unit equal one meter, for
        // example Kilometer 0.001 and Centimeter 100.
        cat.units.add( new UnitEntry("Meter", 1.0d) );
        cat.units.add( new UnitEntry("Kilometer", 0.001d) );
        cat.units.add( new UnitEntry("Centimeter", 100d) );
        cat.units.add( new UnitEntry("Millimeter", 1000d) );
        cat.units.add( new UnitEntry("Micrometer", 1000000d) );
        cat.units.add( new UnitEntry("Nanometer", 1000000000d) );
        cat.units.add( new UnitEntry("Picometer", 1000000000000d) );
        cat.units.add( new UnitEntry("Femtometer", 1000000000000000d) );
        // A factor below one means the unit is larger than a meter. Inch 39.37007874015744 means 1
        // m is about 39.37 in.
        cat.units.add( new UnitEntry("Light Year", 1.057023e-16d) );
        cat.units.add( new UnitEntry("Mile", 0.0006213711922373334d) );
        cat.units.add( new UnitEntry("Yard", 1.0936132983377067d) );
        cat.units.add( new UnitEntry("Foot", 3.28083989501312d) );
        cat.units.add( new UnitEntry("Inch", 39.37007874015744d) );
        cat.units.add( new UnitEntry("Nautical mile", 0.000539956803455724d) );
        
        cat = new UnitCategory("Area");
        categories.add( cat );
        // Square Meter is the base. 10e3 is 10×10³ = 1e4 cm² per m², and 10e5 and 10e11 likewise
        // equal 1e6 and 1e12.
        cat.units.add( new UnitEntry("Square Meter", 1.0d) );
        cat.units.add( new UnitEntry("Square Kilometer", 1e-6d) );
        cat.units.add( new UnitEntry("Square Centimeter", 10e3d) );
        cat.units.add( new UnitEntry("Square Millimeter", 10e5d) );
        cat.units.add( new UnitEntry("Square Micrometer", 10e11d) );
        cat.units.add( new UnitEntry("Square Nanometer", 1e18d) );
        cat.units.add( new UnitEntry("Square Picometer", 1e24d) );
        cat.units.add( new UnitEntry("Square Femtometer", 1e30d) );
        cat.units.add( new UnitEntry("Square Light Year", 1.1172508764e-32d) );
        cat.units.add( new UnitEntry("Square Mile", 3.8610215855e-7d) );
        cat.units.add( new UnitEntry("Square Yard", 1.1959900463d) );
        cat.units.add( new UnitEntry("Square Foot", 10.763910417d) );
        cat.units.add( new UnitEntry("Square Inch", 1550.0031d) );
        cat.units.add( new UnitEntry("Square Nautical mile", 2.915533496e-7d) );
        // 247.10538147e-6 is about 0.000247 acres per square meter.
        cat.units.add( new UnitEntry("Acre", 247.10538147e-6d) );
        cat.units.add( new UnitEntry("Hectare", 1.0e-4d) );
        
        cat = new UnitCategory("Mass/Weight");
        categories.add( cat );
        // Kilogram is the mass base. Literals such as 1000.e0 and 157473.e-6 equal 1000 and
        // 0.157473 units per kilogram.
        cat.units.add( new UnitEntry("Kilogram", 1.0d) );
        cat.units.add( new UnitEntry("Ton", 1102.0e-6d) );
        cat.units.add( new UnitEntry("Gram", 1000.e0d) );
        cat.units.add( new UnitEntry("Milligram", 1e6d) );
        cat.units.add( new UnitEntry("Microgram", 1e9d) );
        cat.units.add( new UnitEntry("Stone", 157473.e-6d) );
        cat.units.add( new UnitEntry("Ounce", 35.273962e0d) );
        cat.units.add( new UnitEntry("Pound", 2.204623d) );
        cat.units.add( new UnitEntry("Tonne", 1.0e-3d) );
        cat.units.add( new UnitEntry("Slug", 68522e-6d) );
        cat.units.add( new UnitEntry("Carat", 5000d) );
        cat.units.add( new UnitEntry("Pood", 61048e-6d) );
        
        cat = new UnitCategory("Volume");
        categories.add( cat );
        // Liter is the volume base, and Cubic decimeter also has factor 1, so converting between
        // the two returns the input unchanged when neither carries an offset.
        cat.units.add( new UnitEntry("Liter", 1.0d) );
        cat.units.add( new UnitEntry("Pint", 2.113376d) );
        cat.units.add( new UnitEntry("Gallon", 0.264172d) );
        cat.units.add( new UnitEntry("Deciliter", 10d) );
        cat.units.add( new UnitEntry("Centiliter", 100d) );
        cat.units.add( new UnitEntry("Milliliter", 1000d) );
        cat.units.add( new UnitEntry("Cubic yard", 1308e-6d) );
        cat.units.add( new UnitEntry("Cubic foot", 35315.e-6d) );
        cat.units.add( new UnitEntry("Cubic inch", 61023744e-6d) );
        cat.units.add( new UnitEntry("Cubic meter", 1.0e-3d) );
        cat.units.add( new UnitEntry("Cubic decimeter", 1.0d) );
        cat.units.add( new UnitEntry("Cubic centimeter", 1000d) );
        
        cat = new UnitCategory("Speed");
        categories.add( cat );
        // Miles/hour is the speed base, so with zero offsets 60 mph converts to 60 × 1.609344 =
        // 96.56064 km/h.
        cat.units.add( new UnitEntry("Miles/hour (mph)", 1.d) );
        cat.units.add( new UnitEntry("Kilometers/hour (kp/h)", 1.609344d) );
        cat.units.add( new UnitEntry("Knots", 0.868977d) );
        cat.units.add( new UnitEntry("Admiralty Knots", 0.868422) );
        cat.units.add( new UnitEntry("Meters/second", 0.44704d) );
        cat.units.add( new UnitEntry("Feet/hour", 5280.d) );
        cat.units.add( new UnitEntry("Inches/minute", 1056.d) );
        cat.units.add( new UnitEntry("Feet/minute", 88.d) );
        cat.units.add( new UnitEntry("Inches/second", 17.6d) );
        cat.units.add( new UnitEntry("Feet/second", 1.466667d) );
        cat.units.add( new UnitEntry("Miles/minute", 0.016667d) );
        cat.units.add( new UnitEntry("Miles/second", 0.000278d) );
        
        cat = new UnitCategory("Temperature");
        categories.add( cat );
        cat.units.add( new UnitEntry("Celsius", 1.d) );
        // Fahrenheit and Kelvin carry offsets, which convert applies around the factor. 212
        // Fahrenheit gives (212 − 32) / 1.8 = 100 on the base scale, then 100 × 1 + 273.15 =
        // 373.15 Kelvin.
        cat.units.add( new UnitEntry("Fahrenheit", 1.8d, 32.d) );
    	cat.units.add( new UnitEntry("Kelvin", 1d, 273.15d) );
        
        cat = new UnitCategory("Pressure");
        categories.add( cat );
        // Pascal is the pressure base. Kilopascal 1.0e-3 and Microbar 10 mean that 1 Pa equals
        // 0.001 kPa and 10 µbar.
        cat.units.add( new UnitEntry("Pascal", 1.d) );
        cat.units.add( new UnitEntry("Atmosphere", 0.00001d) );
        cat.units.add( new UnitEntry("Technical atmosphere", 0.00001d) );
        cat.units.add( new UnitEntry("Kilopascal", 1.0e-3d) );
        cat.units.add( new UnitEntry("Hectopascal", 0.01d) );
        cat.units.add( new UnitEntry("Bar", 0.00001d) );
        cat.units.add( new UnitEntry("Millibar", 0.01d) );
        cat.units.add( new UnitEntry("Microbar", 10.d) );
        cat.units.add( new UnitEntry("Torr", 0.007501d) );
        cat.units.add( new UnitEntry("psi", 0.00014503773801d) );
        
        cat = new UnitCategory("Force");
        categories.add( cat );
        cat.units.add( new UnitEntry("Newton", 1.d) );
        cat.units.add( new UnitEntry("Dyne", 100000.d) );
        cat.units.add( new UnitEntry("Kilopond", 0.101972d) );
        cat.units.add( new UnitEntry("Pound-force", 0.224809d) );
        cat.units.add( new UnitEntry("Poundal", 7.233011d) );
      
        
        cat = new UnitCategory("Energy");
        categories.add(cat);
        // Joule is the energy base. Factors range from 2.7777778e-7 for Kilowatt-hour up to
        // 6.241506e18 for Electronvolt, all held as doubles.
        cat.units.add( new UnitEntry("Joule", 1.d) );
        cat.units.add( new UnitEntry("Kilojoule", 0.001d) );
        cat.units.add( new UnitEntry("British Thermal Unit (BTU)", 0.000948d) );
        cat.units.add( new UnitEntry("Erg", 1e7d) );
        cat.units.add( new UnitEntry("Electronvolt", 6.241506e18) );
        cat.units.add( new UnitEntry("Calorie", 0.238846d) );
        cat.units.add( new UnitEntry("Kilocalorie", 0.000238846d) );
        cat.units.add( new UnitEntry("Foot-pound", 0.738d) );
        cat.units.add( new UnitEntry("Ft-pdl", 23.7d) );
        cat.units.add( new UnitEntry("Kilowatt-hour", 2.7777778e-7d) );
        cat.units.add( new UnitEntry("Watt-hour", 0.000278d) );
        cat.units.add( new UnitEntry("Litre-atmosphere", 0.009869d) );
        
        cat = new UnitCategory("Power");
        categories.add( cat );
        // Watt is the power base. Volt-ampere shares factor 1, so it converts one-to-one with
        // watts when offsets are zero.
        cat.units.add( new UnitEntry("Watt", 1.d) );
        cat.units.add( new UnitEntry("Kilowatt", 0.001d) );
        cat.units.add( new UnitEntry("Megawatt", 0.000001d) );
        cat.units.add( new UnitEntry("Gigawatt", 0.000000001d) );
        cat.units.add( new UnitEntry("Horsepower", 0.001341d) );
        cat.units.add( new UnitEntry("BTU/hour", 3.412845d) );
        cat.units.add( new UnitEntry("BTU/minute", 0.056920d) );
        cat.units.add( new UnitEntry("BTU/second", 0.000948d) );
        cat.units.add( new UnitEntry("Ft-lbf/second", 0.737550d) );
        cat.units.add( new UnitEntry("Calorie/second", 0.239059d) );
        cat.units.add( new UnitEntry("Volt-ampere", 1.d) );
      
        cat = new UnitCategory("Data");
        categories.add( cat );
        // Megabyte is the data base, with binary steps of 1024: Terabyte is 1/1024², Byte is
        // 1024², and each bit unit is its byte counterpart's factor times 8. With zero offsets, 1
        // Gigabyte gives 1 / (1/1024) = 1024 MB, then 1024 × 8 = 8192 Megabit.
        cat.units.add( new UnitEntry("Terabyte", 1.d/1048576.d) );
        cat.units.add( new UnitEntry("Gigabyte", 1.d/1024.d) );
        cat.units.add( new UnitEntry("Megabyte", 1.d) );
        cat.units.add( new UnitEntry("Kilobyte", 1024.d) );
        cat.units.add( new UnitEntry("Byte", 1048576.d) );
        cat.units.add( new UnitEntry("Bit", 1048576.d*8.d) );
        cat.units.add( new UnitEntry("Kilobit", 1024.d*8.d) );
        cat.units.add( new UnitEntry("Megabit", 8.d) );
        cat.units.add( new UnitEntry("Gigabit", 1.d/(1024.d/8.d)) );
        cat.units.add( new UnitEntry("Terabit", 1.d/(1048576.d/8.d)) );
        
        
        cat = new UnitCategory("SI Prefixes");
        categories.add( cat );
        // "(no prefix)" is the base, and each factor is the inverse of the prefix's power of ten.
        // With zero offsets, 5 kilo to milli is 5 / 1e-3 = 5000, then 5000 × 1e3 = 5,000,000.
        cat.units.add( new UnitEntry("yotta",1e-24) );
        cat.units.add( new UnitEntry("zetta",1e-21) );
        cat.units.add( new UnitEntry("exa",1e-18) );
        cat.units.add( new UnitEntry("peta",1e-15) );
        cat.units.add( new UnitEntry("tera",1e-12) );
        cat.units.add( new UnitEntry("giga",1e-9) );
        cat.units.add( new UnitEntry("mega",1e-6) );
        cat.units.add( new UnitEntry("kilo",1e-3) );
        cat.units.add( new UnitEntry("hecto",1e-2) );
        cat.units.add( new UnitEntry("deca",1e-1) );
        cat.units.add( new UnitEntry("(no prefix)",1.0) );
        cat.units.add( new UnitEntry("deci",1e1) );
        cat.units.add( new UnitEntry("centi",1e2) );
        cat.units.add( new UnitEntry("milli",1e3) );
        cat.units.add( new UnitEntry("micro",1e6) );
        cat.units.add( new UnitEntry("nano",1e9) );
        cat.units.add( new UnitEntry("pico",1e12) );
        cat.units.add( new UnitEntry("femto",1e15) );
        cat.units.add( new UnitEntry("atto",1e18) );
        cat.units.add( new UnitEntry("zepto",1e21) );
        cat.units.add( new UnitEntry("yocto",1e24) );
        
        
        cat = new UnitCategory("Time (not leap year aware)");
        categories.add( cat );
        // Hour is the time base, and Year uses 365 × 24 = 8760 hours with no leap days. With zero
        // offsets, 1 Year converts to 8760 hours, then 8760 × 1/24 = 365 Day.
        cat.units.add( new UnitEntry("Millisecond", 1000.d * 60.d * 60.d) );
        cat.units.add( new UnitEntry("Second", 60.d * 60.d) );
        cat.units.add( new UnitEntry("Minute", 60.d) );
        cat.units.add( new UnitEntry("Hour", 1.d) );
        cat.units.add( new UnitEntry("Day", 1.d/24.d) );
        cat.units.add( new UnitEntry("Week", 1.d/(7.d * 24.d)) );
        cat.units.add( new UnitEntry("Year", 1.d/(365.d * 24.d)) );
    }
    
    
    /**
     * Converts in two steps through the base unit: undo the source offset and factor, then apply
     * the target factor and offset. With zero offsets, 1000 Meter to Kilometer is 1000 / 1 = 1000,
     * then 1000 × 0.001 = 1. A null m returns 0.0 rather than null. a and b must be non-null
     * because their fields are read, and every factor in this catalog is nonzero, so the division
     * is defined.
     */
    Double convert( Double m, UnitEntry a, UnitEntry b ) {
        Double out = 0.0d;

        if( m != null )
        {
            // m is reused to hold the value expressed in the base unit.
            m = (m - a.offset) / a.factor;
            out = m * b.factor + b.offset;
        }
        
        return out;
    }
}
