/*
 * Holds the two bind requests. One asks for a code to be sent to the phone with the "bind" type;
 * the other sends the session token with the phone and that code. Replies go to the caller's
 * observers.
 */
package com.belvenor.jqgamesdk.login.phone.bind;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.login.AccountRepository;
import com.belvenor.jqgamesdk.utils.RequestBodyFactory;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;
import org.json.JSONObject;

import io.reactivex.Observer;

/** Binding a phone number to the logged-in account. */
public class PhoneBindModel extends AccountRepository {

    public void sendBindCode(String phone, Observer<ResultContent<JSONObject>> observer) {
        RetrofitUtils.getInstance().sendCode(RequestBodyFactory.getInstance().create("phone", phone, "type", "bind"), observer);
    }

    /**
     * The token identifies the logged-in account the phone is tied to.
     */
    public void bindPhone(String token, String phone, String code, Observer<ResultContent<JSONObject>> observer) {
        RetrofitUtils.getInstance().bindPhone(RequestBodyFactory.getInstance().create("token", token, "phone", phone, "code", code), observer);
    }
}
