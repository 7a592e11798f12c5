/*
 * The answer body of AccountRepository.checkToken, holding a single token.
 */
package com.belvenor.jqgamesdk.bean.result;

public class ResultCheckTokenBody {
    private String token;

    public String getToken() {
        return token;
    }
}
