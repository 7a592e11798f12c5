/*
 * Callbacks for the visitor screen: showing the generated credentials, the registration result,
 * success, errors and real-name authentication.
 */
package com.belvenor.jqgamesdk.login.visitor;

import com.belvenor.jqgamesdk.bean.result.ResultRegisterBody;

/** The visitor screen. */
public interface LoginView {
    void setPresenter(LoginContract presenter);
    void setUserName(String userName);
    void setPwd(String pwd);
    void onRegisterSuccess(ResultRegisterBody result);
    void loginSuccess();
    void showError(String msg);
    void showRealNameAuth();
}
