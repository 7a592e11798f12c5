package com.belvenor.jqgamesdk.login.phone.register;

/** Registers a phone number by its verification code. */
public interface PhoneRegisterContractPresenter {
    void sendVerifyCode(String phone);
    void checkVerifyCode(String verifyCode);
    void login(String phone, String verifyCode);
}
