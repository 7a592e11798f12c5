package com.belvenor.jqgamesdk.login;

/** What the login screen asks of its presenter. */
public interface BasePresenter {
    void start();
    void loginWithLastAccount();
    void showLastAccount();
}
