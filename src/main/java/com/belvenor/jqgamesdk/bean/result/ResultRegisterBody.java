/*
 * The registration answer body, with uid, user name, password and token; it has no setters, so
 * only deserialization fills it.
 */
package com.belvenor.jqgamesdk.bean.result;

public class ResultRegisterBody {
    private String uid;
    private String userName;
    private String pwd;
    private String token;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getPwd() {
        return pwd;
    }

    public String getToken() {
        return token;
    }
}
