/*
 * Evaluates typed infix input with a value stack and an operator stack, reducing by precedence. A
 * number is placed by enterValueWithOp, and applyOperator then either applies a unary operator at
 * once or first applies pending operators that bind at least as tightly. Outside decimal mode
 * every result is floored. Modes, bracket depths, memory and the last applied operator and operand
 * are static and shared with operator classes; memory persists to SharedPreferences, and the rest
 * goes to a Bundle.
 */
package com.selvilor.allin1calcfree;

import android.content.SharedPreferences;
import android.os.Bundle;

import java.util.Hashtable;
import java.util.Stack;

class Calculator {

	/**
	 * Stores prefs in the static field that clearMemory and storeMemory write through, so a
	 * Calculator must exist before either static method runs.
	 */
	Calculator(SharedPreferences prefs) {
        preferences = prefs;
        memOccupied = preferences.getBoolean("memOccupied", false);
        memValue = Double.parseDouble(preferences.getString("memValue", "0.0"));
	}

	/**
	 * Floors the top value: rint rounds to nearest and the step down undoes rounding up, so 2.7
	 * goes to 3 then 2, and -2.5 goes to -2 then -3.
	 */
	private void floorTopValue() {
    	if (numericBase != NumberMode.eDecimal) {
    		Double v = values.pop();
    		Double v2 = Math.rint(v);
    		if (v < v2) {
    			v2--;
    		}
    		values.push(v2);
    	}
	}

   	static void clearMemory() {
		memOccupied = false;
		memValue = 0.0;
		
		SharedPreferences.Editor prefsEdit = preferences.edit();
		prefsEdit.putBoolean("memOccupied", memOccupied);
		prefsEdit.putString("memValue", memValue.toString());
		prefsEdit.commit();
	}

	/**
	 * memValue is saved as a string because the constructor reads it back with Double.parseDouble.
	 */
	static void storeMemory(double value) {
		memOccupied = true;
		memValue = value;
		
		SharedPreferences.Editor prefsEdit = preferences.edit();
		prefsEdit.putBoolean("memOccupied", memOccupied);
		prefsEdit.putString("memValue", memValue.toString());
		prefsEdit.commit();
	}
	
	void enterValue(Double val) {
		enterValueWithOp(val, null);
	}
	
	/**
	 * Unless needNewNumber is set, the top value is the number still being typed and is replaced;
	 * the flag is cleared afterwards.
	 */
	void enterValueWithOp(Double val, Operator op) {
		if (!needNewNumber && values.size() > 0) {
			values.pop();
		}
		values.push(val);
		applyOperator(op);
		needNewNumber = false;
	}

	/**
	 * With equal precedence, 2 + 3 followed by + applies 2 + 3 before pushing the second +, giving
	 * left-to-right order; a null op reduces everything reachable.
	 */
	void applyOperator(Operator op) {
		if (op != null && op.unaryOp) {
			op.apply(values, operators);
			floorTopValue();
		} else {
            while (values.size() > 1 && operators.size() > 0 && (op == null || op.precedence <= operators.peek().precedence)) {
                lastOperator = operators.pop();
                // lastValue is the right operand, read before apply consumes it.
                lastValue = values.peek();
                lastOperator.apply(values, operators);
                floorTopValue();
            }
			if (op != null) {
				operators.push(op);
			}
		}
	}
	
	void flushPending() {
		applyOperator(null);
	}

	void flushAll() {
		while (operators.size() > 0 && values.size() > 1) {
			flushPending();
		}
	}
    
	/**
	 * Needs a value on the stack, since Stack.pop throws EmptyStackException; toRadians runs
	 * before angleUnits is reassigned and fromRadians after.
	 */
	void setAngleUnits(AngleUnit newUnits) {
		if (angleUnits != newUnits) {
			Double val = values.pop();
			Double valRads = Operator.toRadians(val);
			angleUnits = newUnits;
			values.push(Operator.fromRadians(valRads));
		}
	}

	/**
	 * The value and operator stacks, memory and the last operator and value are left as they are.
	 */
	void resetState() {
		bracketIndices = new Stack<Integer>();
		numericBase = NumberMode.eDecimal;
		auxFlag1 = false;
		auxValue1 = 0.0;
		auxFlag2 = false;
		auxValue2 = 0.0;
		auxFlag3 = false;
		auxValue3 = 0.0;
		precedenceOffset = 0;
		angleUnits = AngleUnit.degrees;
	}

    /**
     * Expects a Bundle written by saveState, which always stores the three arrays, and an
     * operatorLookup holding every saved displayName.
     */
    public void restoreState(Bundle savedInstanceState, Hashtable<String, Operator> operatorLookup) {
        needNewNumber = savedInstanceState.getBoolean("needNewNumber", needNewNumber);
        // Enums come back by ordinal, so reordering NumberMode or AngleUnit changes the meaning of
        // saved state.
        numericBase = NumberMode.values()[savedInstanceState.getInt("numericBase", 0)];
        memOccupied = savedInstanceState.getBoolean("memOccupied", false);
        memValue = savedInstanceState.getDouble("memValue", 0.0);
        // This key's spelling must match the one used in saveState.
        precedenceOffset = savedInstanceState.getInt("precendenceOffset", precedenceOffset);
        angleUnits = AngleUnit.values()[savedInstanceState.getInt("angleUnits", 0)];

        if (savedInstanceState.containsKey("lastValue")) {
            lastValue = savedInstanceState.getDouble("lastValue", 0.0);
        } else {
            lastValue = null;
        }

        if (savedInstanceState.containsKey("lastOpKey")) {
            lastOperator = operatorLookup.get(savedInstanceState.getString("lastOpKey"));
        } else {
            lastOperator = null;
        }

        bracketIndices.clear();
        int[] bracketIndicesArr = savedInstanceState.getIntArray("bracketIndices");
        for (int i : bracketIndicesArr) {
            bracketIndices.push(i);
        }

        values.clear();
        double[] valuesArr = savedInstanceState.getDoubleArray("values");
        for (double v : valuesArr) {
            values.push(v);
        }

        operators.clear();
        String[] opKeysArr = savedInstanceState.getStringArray("opKeys");
        for(String opKey : opKeysArr) {
            Operator op = operatorLookup.get(opKey);
            operators.push(op);
        }
    }

    public void saveState(Bundle state) {
        state.putBoolean("needNewNumber", needNewNumber);
        state.putInt("numericBase", numericBase.ordinal());
        state.putBoolean("memOccupied", memOccupied);
        state.putDouble("memValue", memValue);
        state.putInt("precendenceOffset", precedenceOffset);
        state.putInt("angleUnits", angleUnits.ordinal());
        // Keys for null values are left out, which restoreState detects with containsKey.
        if (lastValue != null) {
            state.putDouble("lastValue", lastValue);
        }
        if (lastOperator != null) {
            state.putString("lastOpKey", lastOperator.displayName());
        }

        // Stack.get(0) is the bottom element, so each array runs bottom to top and restoreState's
        // pushes rebuild the same order.
        int[] stack = new int[bracketIndices.size()];
        for (int i = 0; i < bracketIndices.size(); i++) {
            stack[i] = bracketIndices.get(i);
        }
        state.putIntArray("bracketIndices", stack);

        double[] valuesStack = new double[values.size()];
        for (int i = 0; i < values.size(); i++) {
            valuesStack[i] = values.get(i);
        }
        state.putDoubleArray("values", valuesStack);

        String[] opKeysStack = new String[operators.size()];
        for (int i = 0; i < operators.size(); i++) {
            opKeysStack[i] = operators.get(i).displayName();
        }
        state.putStringArray("opKeys", opKeysStack);
    }

    Double currentValue() {
		if (values.size() == 0) {
			return 0.0;
		} else {
			return values.peek();
		}
	}
	
    int operatorCount() { return operators.size(); }

    // internal state
    Boolean needNewNumber = false;
    
    // runtime state
    final Stack<Double> values = new Stack<Double>();
	/**
	 * Only the fields above are per instance; everything static below is shared by every
	 * Calculator and by operators such as CloseBracketOp.
	 */
	final Stack<Operator> operators = new Stack<Operator>();
    
    // mode flags
	static NumberMode numericBase = NumberMode.eDecimal;
    static AngleUnit angleUnits = AngleUnit.degrees;
    static int precedenceOffset = 0;
    static Operator lastOperator = null;
    static Double lastValue = null;

    // auxillary state
	static Stack<Integer> bracketIndices = new Stack<Integer>();
    static Boolean memOccupied = false;
    static Double memValue = 0.0;
    static Boolean auxFlag1 = false;
    static Double auxValue1 = 0.0;
    static Boolean auxFlag2 = false;
    static Double auxValue2 = 0.0;
    static Boolean auxFlag3 = false;
    static Double auxValue3 = 0.0;

	// system
    static SharedPreferences preferences;
}
