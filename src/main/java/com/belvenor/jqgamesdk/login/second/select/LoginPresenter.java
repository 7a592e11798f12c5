package com.belvenor.jqgamesdk.login.second.select;

import com.belvenor.jqgamesdk.bean.AccountInfo;

/** Login with one of the saved accounts. */
public interface LoginPresenter {
    void login(AccountInfo info);
    void removeAccount(String uid);
    void loadAccounts();
}
