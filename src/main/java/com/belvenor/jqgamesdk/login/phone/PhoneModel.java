/*
 * Asks the server whether a phone number already has an account, posting the number alone. Login
 * and account storage come from the parent repository, and the reply goes to the caller's
 * observer.
 */
package com.belvenor.jqgamesdk.login.phone;

import com.belvenor.jqgamesdk.bean.result.ResultCheckUserPhoneBody;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.login.AccountRepository;
import com.belvenor.jqgamesdk.utils.RequestBodyFactory;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;

import io.reactivex.Observer;

/** Whether a phone number has an account. */
public class PhoneModel extends AccountRepository {

    public void checkUserPhone(String phone, Observer<ResultContent<ResultCheckUserPhoneBody>> observer) {
        RetrofitUtils.getInstance().checkUserPhone(RequestBodyFactory.getInstance().create("phone", phone), observer);
    }
}
