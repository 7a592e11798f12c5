/*
 * The answer body of AccountRepository.login: the uid, user name, token, phone and password that
 * the server returns, filled only by deserialization.
 */
package com.belvenor.jqgamesdk.bean.result;

public class ResultLoginBody {
    private String uid;
    private String userName;
    private String token;
    private String phone;
    private String pwd;

    public String getUid() {
        return uid;
    }

    public String getUserName() {
        return userName;
    }

    public String getToken() {
        return token;
    }

    public String getPhone() {
        return phone;
    }

    public String getPwd() {
        return pwd;
    }
}
