/*
 * Writes the last login type and login way into the jq_accounts preferences, using apply.
 * ResourceUtils.clearAccountRecord erases these keys too.
 */
package com.belvenor.jqgamesdk.utils;

/** Remembers how the player last logged in. */
public class LoginTypeStore {
    public static void saveLoginType(String type) {
        ResourceUtils.accounts().edit().putString("login_type", type).apply();
    }

    public static void saveLoginSuccessWayType(String type) {
        ResourceUtils.accounts().edit().putString("login_success_way", type).apply();
    }
}
