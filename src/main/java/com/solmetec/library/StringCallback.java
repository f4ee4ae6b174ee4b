/*
 * Single-method callback that hands one string to its implementer.
 */
package com.solmetec.library;

public interface StringCallback {
    void call(String str);
}
