/*
 * A Number whose value methods parse the stored text again on every call. Equality and hashing use
 * the exact text, so "1" and "1.0" are not equal even though their values match.
 */
package com.umeng.novel.pro;

import java.io.ObjectStreamException;
import java.math.BigDecimal;

/**
 * A number that is stored internally as a string and converted lazily to either an integer or a
 * float when requested.
 */
public final class LazyNumber extends Number {

  private final String value;

  public LazyNumber(String value) {
    this.value = value;
  }

  /**
   * Java serialization writes a BigDecimal built from the text in place of this object.
   */
  private Object writeReplace() throws ObjectStreamException {
    return new BigDecimal(value);
  }

  @Override public double doubleValue() {
    return Double.parseDouble(value);
  }

  @Override public boolean equals(Object o) {
    if (this == o) {
      return true;
    }
    if (o instanceof LazyNumber) {
      LazyNumber that = (LazyNumber) o;
      return this.value == that.value || this.value.equals(that.value);
    }
    return false;
  }

  @Override public float floatValue() {
    return Float.parseFloat(value);
  }

  @Override public int hashCode() {
    return value.hashCode();
  }

  @Override public int intValue() {
    try {
      return Integer.parseInt(value);
    } catch (NumberFormatException ignored) {
    }

    // This handles integers outside the int range; the cast keeps the low 32 bits, so "4294967297"
    // gives 1.
    try {
      long asLong = Long.parseLong(value);
      return (int) asLong;
    } catch (NumberFormatException ignored) {
    }

    // This handles text such as "2.9", where BigDecimal.intValue drops the fraction and gives 2.
    return new BigDecimal(value).intValue();
  }

  @Override public long longValue() {
    try {
      return Long.parseLong(value);
    } catch (NumberFormatException ignored) {
    }

    return new BigDecimal(value).longValue();
  }

  @Override public String toString() {
    return value;
  }
}
