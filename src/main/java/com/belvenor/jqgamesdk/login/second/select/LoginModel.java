/*
 * Passes a saved account's login, with the caller's login type, and the real-name query to the
 * inherited AccountRepository methods.
 */
package com.belvenor.jqgamesdk.login.second.select;

import com.belvenor.jqgamesdk.bean.result.ResultCheckRealNameAuthBody3;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultLoginBody;
import com.belvenor.jqgamesdk.login.AccountRepository;

import io.reactivex.Observer;

/** The saved accounts, and logging in again with one of them. */
public class LoginModel extends AccountRepository {

    public void requestLogin(String account, String pwd, String loginType, Observer<ResultContent<ResultLoginBody>> observer) {
        login(account, pwd, loginType, observer);
    }

    public void checkRealName(String uid, Observer<ResultContent<ResultCheckRealNameAuthBody3>> observer) {
        queryRealNameAuth(uid, observer);
    }
}
