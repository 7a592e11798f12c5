/*
 * Callbacks the real-name presenter drives: it registers itself, shows messages and reports
 * success.
 */
package com.belvenor.jqgamesdk.login.authentication;

/** The real-name screen. */
public interface RealNameAuthenticationView {
    void setPresenter(RealNameAuthenticationPresenter presenter);

    void showToast(String msg);

    void onAuthSuccess();
}
