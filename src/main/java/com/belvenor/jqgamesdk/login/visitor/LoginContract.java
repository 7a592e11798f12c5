package com.belvenor.jqgamesdk.login.visitor;

/** Visitor login: register a generated account, then check its real name. */
public interface LoginContract {
    void register();
    void checkRealName(String uid);
}
