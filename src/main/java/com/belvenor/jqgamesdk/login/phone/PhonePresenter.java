package com.belvenor.jqgamesdk.login.phone;

/** Checks whether the phone number has an account. */
public interface PhonePresenter {
    void checkPhone();
}
