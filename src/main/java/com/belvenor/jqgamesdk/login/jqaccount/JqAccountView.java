package com.belvenor.jqgamesdk.login.jqaccount;

import com.belvenor.jqgamesdk.bean.AccountInfo;

/** The account login or register screen. */
public interface JqAccountView {
    void setPresenter(JqAccountPresenter presenter);

    void showToast(String msg);

    /** Logged in: the real-name check follows. */
    void loginSuccess(AccountInfo info);
}
