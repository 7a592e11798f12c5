/*
 * Wraps the server calls used by phone registration. sendVerifyCode asks for a code tagged type
 * "register". login sends the phone and code as a phone-code login. checkRealNameAuth and
 * saveUserInfo hand off to the inherited AccountRepository helpers.
 */
package com.belvenor.jqgamesdk.login.phone.register;

import com.belvenor.jqgamesdk.bean.AccountInfo;
import com.belvenor.jqgamesdk.bean.result.ResultCheckRealNameAuthBody3;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultLoginBody;
import com.belvenor.jqgamesdk.login.AccountRepository;
import com.belvenor.jqgamesdk.utils.RequestBodyFactory;
import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;
import org.json.JSONObject;

import io.reactivex.Observer;

/** Registering, and logging in, by a code sent to the phone. */
public class PhoneRegisterModel extends AccountRepository {

    public void sendVerifyCode(String phone, Observer<ResultContent<JSONObject>> observer) {
        RetrofitUtils.getInstance().sendCode(RequestBodyFactory.getInstance().create("phone", phone, "type", "register"), observer);
    }

    public void login(String phone, String verifyCode, Observer<ResultContent<ResultLoginBody>> observer) {
        // The login type comes from the string resource login_type_phone_verification_code. The
        // code goes where the other login models pass a password.
        login(phone, verifyCode, ResourceUtils.getString(ResourceUtils.getResId("login_type_phone_verification_code", "string")), observer);
    }

    public void checkRealNameAuth(String uid, Observer<ResultContent<ResultCheckRealNameAuthBody3>> observer) {
        queryRealNameAuth(uid, observer);
    }

    public void saveUserInfo(String uid, String userName, String pwd, String token, String loginType, String phone) {
        // Builds an AccountInfo from the six values in this order and passes it to the inherited
        // saveAccount.
        saveAccount(new AccountInfo(uid, userName, pwd, token, loginType, phone));
    }
}
