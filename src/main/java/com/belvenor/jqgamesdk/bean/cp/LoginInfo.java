/*
 * A fixed uid and token pair that the login callback hands to the game; neither value can change
 * after construction.
 */
package com.belvenor.jqgamesdk.bean.cp;

public class LoginInfo {
    private final String uid;
    private final String token;

    public LoginInfo(String uid, String token) {
        this.uid = uid;
        this.token = token;
    }

    public String getUid() {
        return uid;
    }

    public String getToken() {
        return token;
    }
}
