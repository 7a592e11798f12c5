/*
 * Callbacks a saved-accounts presenter uses to list accounts, end the logging-in state, show
 * messages and open the bind-phone, phone login, account login or real-name screens.
 */
package com.belvenor.jqgamesdk.login.second.select;

import com.belvenor.jqgamesdk.bean.AccountInfo;
import java.util.List;

/** The saved-accounts screen. */
public interface LoginView {
    void setPresenter(LoginPresenter presenter);
    void showAccountList(List<AccountInfo> accounts);
    void dismissLoggingIn();
    void showToast(String msg);
    void finishActivity();
    void openBindPhone(AccountInfo info);
    void openPhoneLoginWithNumber(String phoneNum);
    void openJqAccountLogin(String account);
    void openRealNameAuth(AccountInfo info);
}
