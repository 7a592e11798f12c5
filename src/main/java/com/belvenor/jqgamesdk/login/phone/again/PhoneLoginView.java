/*
 * Callbacks the phone login presenter uses to read the password or code, show loading and
 * messages, and pick the next screen.
 */
package com.belvenor.jqgamesdk.login.phone.again;

/** The phone login screen. */
public interface PhoneLoginView {
    void setPresenter(PhoneLoginPresenterContract presenter);
    String getPassword();
    String getVerificationCode();
    void startLogin();
    void switchLoginType();
    void showLoading();
    void hideLoading();
    void showToast(String msg);
    void showRealNameAuth();
    void navigateToNext();
    void navigateToRegister();
}
