package com.belvenor.jqgamesdk.login.jqaccount;

/** The account login or register screen. */
public interface JqAccountView {
    void setPresenter(JqAccountPresenter presenter);

    void showToast(String msg);

    void loginSuccess();
}
