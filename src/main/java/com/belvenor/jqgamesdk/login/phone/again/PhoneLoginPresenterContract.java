package com.belvenor.jqgamesdk.login.phone.again;

/** Phone login, by password or by verification code. */
public interface PhoneLoginPresenterContract {
    void login(String phone, boolean isPwdLogin);
    void submitLogin(boolean isPwdLogin);
    void onLoginTypeChanged();
    void sendVerificationCode(String phone);
    void onRegisterClick();
}
