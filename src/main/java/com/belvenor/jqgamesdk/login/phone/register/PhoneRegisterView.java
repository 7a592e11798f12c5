/*
 * Callbacks for the phone register screen: code countdown, moving on to login, re-enabling the
 * button, messages and leaving.
 */
package com.belvenor.jqgamesdk.login.phone.register;

/** The phone register screen. */
public interface PhoneRegisterView {
    void setPresenter(PhoneRegisterContractPresenter presenter);
    void startCountDown();
    void goNextStep();
    void hideLoading();
    void showToast(String msg);
    void showRealNameAuth();
    void finishLogin();
}
