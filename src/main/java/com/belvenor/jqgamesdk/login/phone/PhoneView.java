/*
 * Callbacks for the phone check screen; the presenter reads the number and reports which route
 * follows.
 */
package com.belvenor.jqgamesdk.login.phone;

/** The phone number screen. */
public interface PhoneView {
    void setPresenter(PhonePresenter presenter);
    String getPhone();
    void showMessage(String msg);
    void onPhoneRegistered(String phone);
    void onPhoneNotRegistered(String phone);
}
