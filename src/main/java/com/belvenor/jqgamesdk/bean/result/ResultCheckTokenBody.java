package com.belvenor.jqgamesdk.bean.result;

public class ResultCheckTokenBody {
    private String token;

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
