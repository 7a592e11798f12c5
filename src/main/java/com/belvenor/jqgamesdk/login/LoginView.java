package com.belvenor.jqgamesdk.login;

import com.belvenor.jqgamesdk.bean.AccountInfo;

/** The login screen that opens the route fitting the last account. */
public interface LoginView {
    void setPresenter(LoginPresenter presenter);
    void showLoginHome();
    void showAutoLogin();
    void showAccountLogin(AccountInfo info);
    void showPasswordError(AccountInfo info);
    void showQuickRegister(AccountInfo info);
    void showRealNameAuth(AccountInfo info);
    void showTokenExpired(AccountInfo info);
    void onLoginFinished();
    void hideLoading();
    void showToast(String msg);
}
