/*
 * Wraps the parent repository's login, real-name query and account saving for phone login, and
 * adds a request that sends a login code to the phone.
 */
package com.belvenor.jqgamesdk.login.phone.again;

import com.belvenor.jqgamesdk.bean.AccountInfo;
import com.belvenor.jqgamesdk.bean.result.ResultCheckRealNameAuthBody3;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultLoginBody;
import com.belvenor.jqgamesdk.login.AccountRepository;
import com.belvenor.jqgamesdk.utils.RequestBodyFactory;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;
import org.json.JSONObject;

import io.reactivex.Observer;

/** Phone login by password or code. */
public class PhoneLoginModel extends AccountRepository {

    public void loginByPhone(String phone, String password, String loginType, Observer<ResultContent<ResultLoginBody>> observer) {
        // The caller's loginType is passed through as given, so the same call serves both password
        // and code logins.
        login(phone, password, loginType, observer);
    }

    public void sendVerificationCode(String phone, Observer<ResultContent<JSONObject>> observer) {
        // The "login" type sets this code request apart from the bind screen's "bind" request to
        // the same sendCode call.
        RetrofitUtils.getInstance().sendCode(RequestBodyFactory.getInstance().create("phone", phone, "type", "login"), observer);
    }

    public void checkRealNameAuth(String uid, Observer<ResultContent<ResultCheckRealNameAuthBody3>> observer) {
        queryRealNameAuth(uid, observer);
    }

    public void saveUserInfo(String uid, String userName, String pwd, String token, String loginType, String phone) {
        // Arguments are forwarded in the constructor's order, so swapping uid and userName here
        // would store them swapped.
        saveAccount(new AccountInfo(uid, userName, pwd, token, loginType, phone));
    }
}
