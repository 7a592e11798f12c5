/*
 * Single-method callback run on exit, taking no arguments at all.
 */
package com.belvenor.jqgamesdk.result;

public interface OnExitListener {
    void onExit();
}
