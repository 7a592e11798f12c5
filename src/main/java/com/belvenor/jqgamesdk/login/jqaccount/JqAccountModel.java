/*
 * Adds registration to the inherited account repository. The account name and the already hashed
 * password go out as one request body, and the reply reaches the caller's observer. Login and
 * account saving come from the parent class.
 */
package com.belvenor.jqgamesdk.login.jqaccount;

import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultRegisterBody;
import com.belvenor.jqgamesdk.login.AccountRepository;
import com.belvenor.jqgamesdk.utils.RequestBodyFactory;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

/** Account login (inherited) and registration of a chosen account name. */
public class JqAccountModel extends AccountRepository {
    public void register(String account, String pwd, Observer<ResultContent<ResultRegisterBody>> observer) {
        RetrofitUtils.getInstance().register(RequestBodyFactory.getInstance().create("account", account, "pwd", pwd), observer);
    }
}
