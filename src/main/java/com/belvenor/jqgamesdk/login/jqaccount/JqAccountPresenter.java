/*
 * Validates account and password input, hashes the password, and sends it for login or
 * registration; both paths share the same success and failure handling. On success it fills the
 * global SdkConfig session fields, stores the account, notifies the game's login callback, and
 * hands the saved account to the view for the real-name check. Response codes without a mapping
 * fall back to a generic failure message.
 */
package com.belvenor.jqgamesdk.login.jqaccount;

import android.text.TextUtils;

import com.belvenor.jqgamesdk.bean.AccountInfo;
import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultLoginBody;
import com.belvenor.jqgamesdk.bean.result.ResultRegisterBody;
import com.belvenor.jqgamesdk.common.JqGameHandler;
import com.belvenor.jqgamesdk.config.SdkConfig;
import com.belvenor.jqgamesdk.utils.HashUtils;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/** Login with an account name and password, or registration of a new one. */
public class JqAccountPresenter {
    private final JqAccountView view;
    private final JqAccountModel model;

    public JqAccountPresenter(JqAccountView view, JqAccountModel model) {
        this.view = view;
        this.model = model;
        view.setPresenter(this);
    }

    private static String string(String name) {
        return ResourceUtils.getString(ResourceUtils.getResId(name, "string"));
    }

    /**
     * Checks the account before the password, so an empty account hides a missing password and
     * only one toast shows. TextUtils.isEmpty also treats null as empty.
     */
    private boolean check(String account, String pwd) {
        if (TextUtils.isEmpty(account)) {
            view.showToast(string("please_enter_the_account"));
        } else if (TextUtils.isEmpty(pwd)) {
            view.showToast(string("please_enter_the_pwd"));
        } else {
            return true;
        }
        return false;
    }

    public void login(String account, String pwd) {
        if (!check(account, pwd)) return;
        // The raw password never reaches the model; only its hash is sent, tagged with the account
        // login type string.
        model.login(account, HashUtils.hash(pwd), string("login_type_jq_account"), new Answer<ResultLoginBody>() {
            @Override
            public void onNext(ResultContent<ResultLoginBody> value) {
                ResultLoginBody body = value.getBody();
                if ("00000".equals(value.getHead().getResponseCode())) {
                    loginSuccess(body.getUid(), body.getUserName(), body.getToken(), body.getPhone());
                } else {
                    fail(value.getHead().getResponseCode());
                }
            }
        });
    }

    public void register(final String account, String pwd) {
        if (!check(account, pwd)) return;
        // The minimum length comes from an integer resource and is read twice, once to compare and
        // once to format the message. If it held 6, a five-character password would stop here
        // without any request.
        if (pwd.length() < ResourceUtils.getInteger(ResourceUtils.getResId("pwd_min_length", "integer"))) {
            view.showToast(ResourceUtils.getFormattedString(ResourceUtils.getResId("pwd_length", "string"),
                    ResourceUtils.getInteger(ResourceUtils.getResId("pwd_min_length", "integer"))));
            return;
        }
        model.register(account, HashUtils.hash(pwd), new Answer<ResultRegisterBody>() {
            @Override
            public void onNext(ResultContent<ResultRegisterBody> value) {
                ResultRegisterBody body = value.getBody();
                if ("00000".equals(value.getHead().getResponseCode())) {
                    // The register reply supplies no phone, so an empty phone is stored.
                    loginSuccess(body.getUid(), body.getUserName(), body.getToken(), "");
                } else {
                    fail(value.getHead().getResponseCode());
                }
            }
        });
    }

    /**
     * Order matters: the SdkConfig fields are set first so that later steps see the new session,
     * such as the real-name submission reading SdkConfig.token.
     */
    private void loginSuccess(String uid, String account, String token, String phone) {
        SdkConfig.uid = uid;
        SdkConfig.account = account;
        SdkConfig.token = token;
        SdkConfig.phone = phone;
        // The stored account keeps an empty password and the check-token login type string, so the
        // token is saved rather than the password.
        AccountInfo info = new AccountInfo(uid, account, "", token, string("login_type_check_token"), phone);
        model.saveAccount(info);
        view.showToast(string("login_success"));
        // The game callback is optional; without one the flow still continues to the view.
        if (JqGameHandler.loginCallback != null) {
            JqGameHandler.loginCallback.onSuccess(new LoginInfo(uid, token));
        }
        view.loginSuccess(info);
    }

    private void fail(String code) {
        // These codes are shared by login and register. For example, 30005 from register shows the
        // account-exists message, and an unknown code falls back to login_fail.
        switch (code) {
            case "30001":
                view.showToast(string("account_or_pwd_error"));
                break;
            case "30003":
                view.showToast(string("account_not_exist"));
                break;
            case "30005":
                view.showToast(string("account_exist"));
                break;
            default:
                view.showToast(string("login_fail"));
                break;
        }
    }

    /**
     * A non-static inner base observer, so each request only has to write onNext. It reaches the
     * presenter's view for the network error toast, and its subscribe and complete steps do
     * nothing.
     */
    private abstract class Answer<T> implements Observer<ResultContent<T>> {
        @Override
        public void onSubscribe(Disposable d) {
        }

        @Override
        public void onError(Throwable e) {
            view.showToast(string("login_fail_please_check_network"));
        }

        @Override
        public void onComplete() {
        }
    }
}
