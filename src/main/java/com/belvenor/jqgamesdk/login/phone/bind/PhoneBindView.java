/*
 * Callbacks the bind presenter uses to read the phone and code, show loading and messages, and
 * close the screen.
 */
package com.belvenor.jqgamesdk.login.phone.bind;

/** The bind phone screen. */
public interface PhoneBindView {
    void setPresenter(PhoneBindPresenterContract presenter);
    String getPhone();
    String getCode();
    void showLoading();
    void hideLoading();
    void showMessage(String msg);
    void finish();
}
