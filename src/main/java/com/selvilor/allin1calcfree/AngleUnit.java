/*
 * Names the three angle units: radians, degrees and grads.
 */
package com.selvilor.allin1calcfree;

enum AngleUnit {
  radians, degrees, grads
}
