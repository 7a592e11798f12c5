/*
 * Posts the session token together with the name and id number as one request body. Handling of
 * the reply is left to the observer the caller passes.
 */
package com.belvenor.jqgamesdk.login.authentication;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.utils.RequestBodyFactory;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;

import org.json.JSONObject;

import io.reactivex.Observer;

/** Sends the player's name and id number for the logged-in account. */
public class RealNameAuthenticationModel {
    public void submit(String token, String name, String idNumber, Observer<ResultContent<JSONObject>> observer) {
        RetrofitUtils.getInstance().submitRealName(RequestBodyFactory.getInstance()
                .create("token", token, "name", name, "idNumber", idNumber), observer);
    }
}
