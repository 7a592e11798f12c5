package com.belvenor.jqgamesdk.login.phone.recover;

/** Recovers the password with a code sent to the phone. */
public interface RecoverPhoneContractPresenter {
    void sendVerifyCode();
    void validateAndProceed();
    void resetPassword();
}
