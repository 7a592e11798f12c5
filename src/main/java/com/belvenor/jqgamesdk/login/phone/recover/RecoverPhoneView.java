/*
 * Callbacks of the recover screen: it reads the four entered fields, starts the code countdown,
 * switches to the reset form and reports the result.
 */
package com.belvenor.jqgamesdk.login.phone.recover;

/** The recover password screen. */
public interface RecoverPhoneView {
    void setPresenter(RecoverPhoneContractPresenter presenter);
    String getPhone();
    String getVerifyCode();
    String getPassword();
    String getConfirmPassword();
    void startCountDown();
    void showResetPasswordView();
    void onRecoverSuccess();
    void showToast(String msg);
}
