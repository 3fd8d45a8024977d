/*
 * Describes a unit as a scale and shift relative to its category's reference unit, with the name
 * as the spinner label.
 */
package com.selvilor.allin1calcfree;

/**
 * One unit of a category: factor units equal one reference unit, and offset is added after
 * scaling (only temperatures have one).
 */
public class UnitEntry {
  final public String name;
  final public double factor;
  final public double offset;

  UnitEntry(String name, double factor) {
    // Plain scale units use this form, which delegates with an offset of exactly 0.
    this(name, factor, 0d);
  }

  UnitEntry(String name, double factor, double offset) {
    this.name = name;
    this.factor = factor;
    this.offset = offset;
  }

  /**
   * Returns the name, which the unit spinners show.
   */
  public String toString() {
    return name;
  }
}
