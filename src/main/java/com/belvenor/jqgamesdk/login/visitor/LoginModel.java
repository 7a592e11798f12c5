/*
 * Holds the model calls for visitor login: registering a new account, querying its real-name
 * state, and saving the account it returns as an AccountInfo through the inherited
 * AccountRepository helpers.
 */
package com.belvenor.jqgamesdk.login.visitor;

import com.belvenor.jqgamesdk.bean.AccountInfo;
import com.belvenor.jqgamesdk.bean.result.ResultCheckRealNameAuthBody3;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultRegisterBody;
import com.belvenor.jqgamesdk.login.AccountRepository;
import com.belvenor.jqgamesdk.utils.RequestBodyFactory;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

/** Visitor registration, its real-name check and the saved account. */
public class LoginModel extends AccountRepository {

    public void register(Observer<ResultContent<ResultRegisterBody>> observer) {
        // create() with no pairs yields a body of only what the factory adds: appId, time and
        // sign.
        RetrofitUtils.getInstance().register(RequestBodyFactory.getInstance().create(), observer);
    }

    public void checkRealNameAuth(String uid, Observer<ResultContent<ResultCheckRealNameAuthBody3>> observer) {
        queryRealNameAuth(uid, observer);
    }

    public void saveLoginInfo(String uid, String userName, String pwd, String token, String loginType, String phone) {
        saveAccount(new AccountInfo(uid, userName, pwd, token, loginType, phone));
    }
}
