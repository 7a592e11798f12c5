/*
 * Sends the two server requests of a phone password reset: first a code request tagged type
 * "recover", then the phone, code and new password. Both go through RetrofitUtils, and each answer
 * reaches the given observer on the main thread.
 */
package com.belvenor.jqgamesdk.login.phone.recover;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.login.AccountRepository;
import com.belvenor.jqgamesdk.utils.RequestBodyFactory;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;
import org.json.JSONObject;

import io.reactivex.Observer;

/** Resetting a password with a code sent to the phone. */
public class RecoverPhoneModel extends AccountRepository {

    public void sendVerifyCode(String phone, Observer<ResultContent<JSONObject>> observer) {
        RetrofitUtils.getInstance().sendCode(RequestBodyFactory.getInstance().create("phone", phone, "type", "recover"), observer);
    }

    public void recoverPassword(String phone, String code, String pwd, Observer<ResultContent<JSONObject>> observer) {
        RetrofitUtils.getInstance().recoverPassword(RequestBodyFactory.getInstance().create("phone", phone, "code", code, "pwd", pwd), observer);
    }
}
