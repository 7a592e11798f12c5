package com.belvenor.jqgamesdk.login.phone.bind;

/** Binds a phone number to the logged-in account. */
public interface PhoneBindPresenterContract {
    void sendBindCode();
    void bindPhone(String token);
}
