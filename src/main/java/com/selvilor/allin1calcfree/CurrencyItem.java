/*
 * Holds one entry of the currency list; code and name are fixed at construction, while rate stays
 * mutable so a parsed download can update it in place.
 */
package com.selvilor.allin1calcfree;

/**
 * One currency with its rate per one USD; parseRates replaces the rate after a download.
 */
public class CurrencyItem {
  final public String code;
  final public String name;
  public Double rate;

  CurrencyItem(String code, String name, Double rate) {
    this.code = code;
    this.name = name;
    this.rate = rate;
  }

  /**
   * Returns code and name, which the currency spinners show.
   */
  public String toString() {
    return code + " - " + name;
  }
}
