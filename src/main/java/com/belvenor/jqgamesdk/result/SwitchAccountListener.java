/*
 * Single-method callback run on logout, taking no arguments at all.
 */
package com.belvenor.jqgamesdk.result;

public interface SwitchAccountListener {
    void onLogout();
}
