/*
 * Drives the saved-account login screen. login picks either a token check or a password request,
 * based on the account's login type, and the server's response code decides which toast or page
 * the view shows. Either success path goes through onLoginSuccess, which writes the token, account
 * and phone into SdkConfig, saves the account, reports an event, fires the game's login callback
 * and then starts the real-name check. That check, and its error path, end in
 * routeAfterRealNameCheck, which opens phone binding or finishes the activity. The view and model
 * are fixed in the constructor, which also registers this presenter with the view.
 */
package com.belvenor.jqgamesdk.login.second.select;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belvenor.jqgamesdk.bean.AccountInfo;
import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.result.ResultCheckRealNameAuthBody3;
import com.belvenor.jqgamesdk.bean.result.ResultCheckTokenBody;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultLoginBody;
import com.belvenor.jqgamesdk.common.JqGameHandler;
import com.belvenor.jqgamesdk.config.SdkConfig;
import com.belvenor.jqgamesdk.utils.EventUtils;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class AccountLoginPresenter implements LoginPresenter {

    private LoginView view;
    private LoginModel model;

    public AccountLoginPresenter(LoginView view, LoginModel model) {
        this.view = view;
        this.model = model;
        // The view gets its presenter from here, so a view must be built before its presenter and
        // handed in.
        view.setPresenter(this);
    }

    /**
     * Only an account with an empty phone whose account string passes ResourceUtils.isValidAccount
     * goes to binding. Every other account closes the activity, so phone-based accounts never
     * reach the binding page.
     */
    private void routeAfterRealNameCheck(AccountInfo info) {
        if (TextUtils.isEmpty(info.getPhone()) && ResourceUtils.isValidAccount(info.getAccount()))
            //未绑定手机号且为局气号就去绑定手机号
            view.openBindPhone(info);
        else
            view.finishActivity();
    }

    /**
     * Checks the stored session by uid instead of resending a password. On "00000" the token
     * returned in the body replaces the stored one before onLoginSuccess, so SdkConfig and the
     * saved account carry the fresh token.
     */
    private void checkToken(final AccountInfo accountInfo) {
        model.checkToken(
                accountInfo.getUid(),
                new Observer<ResultContent<ResultCheckTokenBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultContent<ResultCheckTokenBody> value) {
                        switch (value.getHead().getResponseCode()) {
                            case "00000":
                                //验证成功，登录成功
                                accountInfo.setToken(value.getBody().getToken());
                                onLoginSuccess(accountInfo);
                                break;
                            case "30002":
                                // The closed-account text is a format resource filled with the
                                // contact and detail strings held in SdkConfig.
                                String msg = ResourceUtils.getFormattedString(
                                        ResourceUtils.getResId("your_account_has_been_closed", "string"),
                                        SdkConfig.closedNoticeContact,
                                        SdkConfig.closedNoticeDetail);
                                view.showToast(msg);
                            default:
                                view.dismissLoggingIn();
                                break;
                            // Both codes count as an expired token: the dialog closes and phone
                            // login opens prefilled with this account's phone, so the user can
                            // sign in again by code.
                            case "30059"://token失效
                            case "30011":
                                view.dismissLoggingIn();
                                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("token_code_expired", "string")));
                                view.openPhoneLoginWithNumber(accountInfo.getPhone());
                                break;
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_fail_please_check_network", "string")));
                        view.dismissLoggingIn();
                    }

                    @Override
                    public void onComplete() {
                    }
                }
        );
    }

    /**
     * Sends the account, password and login type. On "00000" the server's userName, uid, token and
     * phone overwrite the local record, so the saved account and the callback reflect the server's
     * values, not what the user picked.
     */
    private void loginWithPassword(final AccountInfo accountInfo) {
        model.requestLogin(
                accountInfo.getAccount(),
                accountInfo.getPwd(),
                accountInfo.getLoginType(),
                new Observer<ResultContent<ResultLoginBody>>() {
                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onNext(ResultContent<ResultLoginBody> value) {
                        switch (value.getHead().getResponseCode()) {
                            case "00000":
                                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_success", "string")));
                                ResultLoginBody body = value.getBody();
                                accountInfo.setAccount(body.getUserName());
                                accountInfo.setUid(body.getUid());
                                accountInfo.setToken(body.getToken());
                                accountInfo.setPhone(body.getPhone());
                                //保存
                                SdkConfig.uid = body.getUid();
                                onLoginSuccess(accountInfo);
                                break;
                            case "30003":
                                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("account_not_exist", "string")));
                                break;
                            case "30018":
                                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_expired", "string")));
                                break;
                            case "30017":
                                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_error", "string")));
                                break;
                            case "30013":
                                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("signature_error", "string")));
                                break;
                            case "30045":
                                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("phone_num_no_exist", "string")));
                                break;
                            case "30010":
                                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("request_params_error", "string")));
                                break;
                            case "30002":
                                String msg = ResourceUtils.getFormattedString(
                                        ResourceUtils.getResId("your_account_has_been_closed", "string"),
                                        SdkConfig.closedNoticeContact,
                                        SdkConfig.closedNoticeDetail);
                                view.showToast(msg);
                                break;
                            // A wrong account or password sends the user to the account login page
                            // with the account prefilled, rather than only showing a toast.
                            case "30001":
                                //登录失败，跳转到账号登录页面同时填充账号
                                view.dismissLoggingIn();
                                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("account_or_pwd_error", "string")));
                                view.openJqAccountLogin(accountInfo.getAccount());
                                break;
                            case "30021":
                                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_type_exception", "string")));
                                break;
                        }
                        // Runs after every branch, including codes not listed, so the logging-in
                        // dialog always closes once a response arrives. For "00000" and "30001"
                        // this is a second call.
                        view.dismissLoggingIn();
                    }

                    @Override
                    public void onError(Throwable e) {
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_fail_please_check_network", "string")));
                        view.dismissLoggingIn();
                    }

                    @Override
                    public void onComplete() {
                    }
                }
        );
    }

    /**
     * The order matters: SdkConfig is updated before the account is saved and before the game
     * callback runs, so the callback sees the new token. The real-name check starts last, after
     * the game has already been told of the login.
     */
    private void onLoginSuccess(AccountInfo info) {
        view.dismissLoggingIn();
        //赋值Token
        SdkConfig.token = info.getToken();
        SdkConfig.account = info.getAccount();
        SdkConfig.phone = info.getPhone();
        //保存账号
        model.saveAccount(info);
        //上报
        EventUtils.report(ResourceUtils.getString(ResourceUtils.getResId("byte_dance_type_jq", "string")));
        //回调登录成功
        LoginInfo loginInfo = new LoginInfo(info.getUid(), info.getToken());
        // Without a registered callback the game is not told, but the real-name check still runs.
        if (JqGameHandler.loginCallback != null)
            JqGameHandler.loginCallback.onSuccess(loginInfo);
        //登录成功后进入实名认证检测
        checkRealNameAuth(info);
    }

    @Override
    public void login(AccountInfo info) {
        //找到token，登录用
        SdkConfig.token = info.getToken();
        // The login type is compared with the login_type_check_token string. Any other value,
        // including a null type, takes the password path.
        if (ResourceUtils.getString(ResourceUtils.getResId("login_type_check_token", "string")).equals(info.getLoginType()))
            checkToken(info);
        else
            loginWithPassword(info);
    }

    @Override
    public void removeAccount(String uid) {
        model.removeAccount(uid);
    }

    //检测实名认证后前往下一页面
    public void checkRealNameAuth(final AccountInfo accountInfo) {
        model.checkRealName(
                accountInfo.getUid(), new Observer<ResultContent<ResultCheckRealNameAuthBody3>>() {
                    @Override
                    public void onSubscribe(Disposable d) {

                    }

                    @Override
                    public void onNext(ResultContent<ResultCheckRealNameAuthBody3> value) {
                        Log.i("****", "checkAuthentication5: " + new Gson().toJson(value));
                        String code = value.getHead().getResponseCode();
                        // A non-"00000" code, or SdkConfig.skipRealName being true, skips every
                        // real-name and age step and goes straight to routeAfterRealNameCheck.
                        if ("00000".equals(code)) {
                            ResultCheckRealNameAuthBody3 body = value.getBody();
                            if (!SdkConfig.skipRealName) {
                                //需要检测实名制
                                if (!body.isPlayerRealNameStatus()) {
                                    // 没有实名认证过的游戏用户
                                    //清除标志位
                                    SdkConfig.realNameVerified = false;
                                    //跳转到实名认证界面
                                    view.openRealNameAuth(accountInfo);
                                    return;
                                }
                                //已实名认证
                                JqGameHandler.onRealNameVerified();
                                SdkConfig.realNameVerified = true;
                                // Only age status 3 counts as adult. Any other value closes the
                                // activity and sets isAdult to false, without offering phone
                                // binding.
                                if (body.getPlayerAgeStatus() != 3) {
                                    //未成年
                                    view.finishActivity();
                                    SdkConfig.isAdult = false;
                                    return;
                                } else {
                                    //已经成年，正常登录
                                    SdkConfig.isAdult = true;
                                }
                            }
                        }
                        routeAfterRealNameCheck(accountInfo);
                    }

                    @Override
                    public void onError(Throwable e) {
                        // A failed check does not block the player. The route continues as if no
                        // check had been needed, and the verification and adult flags keep their
                        // earlier values.
                        e.printStackTrace();
                        routeAfterRealNameCheck(accountInfo);
                    }

                    @Override
                    public void onComplete() {

                    }
                }
        );
    }

    @Override
    public void loadAccounts() {
        // The account list is read synchronously from the model and passed straight to the view,
        // which builds the popup from it.
        view.showAccountList(model.getAccounts());
    }
}
