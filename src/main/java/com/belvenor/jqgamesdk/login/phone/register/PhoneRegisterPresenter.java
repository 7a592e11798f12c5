/*
 * Handles login by phone number plus verification code. sendVerifyCode requests a code,
 * checkVerifyCode advances the view once a code is typed, and login posts both to the model and
 * maps the response code to a toast. On success, saveLoginResult resets stored login state, copies
 * token, user name, phone and uid into the static SdkConfig fields, saves the user record and
 * reports a LoginInfo to the registered login callback. checkRealNameAuth then decides whether the
 * view shows the real-name form or finishes the login, setting the real-name and adult flags in
 * SdkConfig along the way.
 */
package com.belvenor.jqgamesdk.login.phone.register;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.result.ResultCheckRealNameAuthBody3;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultLoginBody;
import com.belvenor.jqgamesdk.common.JqGameHandler;
import com.belvenor.jqgamesdk.config.SdkConfig;
import com.belvenor.jqgamesdk.result.ICallBack;
import com.belvenor.jqgamesdk.utils.AppConfig;
import com.belvenor.jqgamesdk.utils.LoginTypeStore;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

public class PhoneRegisterPresenter implements PhoneRegisterContractPresenter {
    private PhoneRegisterView view;
    private PhoneRegisterModel model;

    public PhoneRegisterPresenter(PhoneRegisterView view, PhoneRegisterModel model) {
        this.view = view;
        this.model = model;
        // Registers with the view so its input events reach this presenter.
        this.view.setPresenter(this);
    }

    @Override
    public void login(String phone, String verifyCode) {
        // The loading indicator is hidden on every path: here after a failure toast, or inside
        // saveLoginResult on success.
        model.login(phone, verifyCode, new Observer<ResultContent<ResultLoginBody>>() {
            @Override
            public void onSubscribe(Disposable d) {
            }

            @Override
            public void onNext(ResultContent<ResultLoginBody> value) {
                String responseCode = value.getHead().getResponseCode();
                switch (responseCode) {
                    case "00000":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_success", "string")));
                        saveLoginResult(value.getBody());
                        // Returns instead of breaking, so the hideLoading below is skipped;
                        // saveLoginResult hides it itself.
                        return;
                    case "30001":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("phone_num_or_pwd_error", "string")));
                        break;
                    case "30002":
                        //30002 帐号被封停, 提示封停时间和原因
                        String format = ResourceUtils.getFormattedString(ResourceUtils.getResId("your_account_has_been_closed", "string"), SdkConfig.closedNoticeContact, SdkConfig.closedNoticeDetail);
                        view.showToast(format);
                        break;
                    case "30003":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("account_not_exist", "string")));
                        break;
                    case "30045":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("phone_num_no_exist", "string")));
                        break;
                    case "30013":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("signature_error", "string")));
                        break;
                    case "30010":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("request_params_error", "string")));
                        break;
                    case "30017":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_error", "string")));
                        break;
                    case "30018":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_expired", "string")));
                        break;
                    case "30021":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_type_exception", "string")));
                        break;
                    case "40007":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("background_service_exception", "string")));
                        break;
                    // Any code not listed, like 40007 above, gets the same service exception
                    // toast.
                    default:
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("background_service_exception", "string")));
                        break;

                }
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_fail_please_check_network", "string")));
                view.hideLoading();
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void sendVerifyCode(String phone) {
        // No phone format check is made here, so any string the caller passes is sent. The
        // countdown starts before the reply arrives.
        view.startCountDown();
        model.sendVerifyCode(phone, new Observer<ResultContent<JSONObject>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<JSONObject> value) {
                // Unlisted response codes show no toast.
                switch (value.getHead().getResponseCode()) {
                    case "00000":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_sent", "string")));
                        break;
                    case "30016":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_exist", "string")));
                        break;
                    case "30015":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_send_error", "string")));
                        break;
                    case "30014":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verify_type_error", "string")));
                        break;
                }

            }

            @Override
            public void onError(Throwable e) {
                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_send_error", "string")));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    @Override
    public void checkVerifyCode(String verifyCode) {
        // Only checks that something was typed; both null and "" stop here. The code itself is
        // checked by the server when login is called.
        if (TextUtils.isEmpty(verifyCode)){
            view.showToast(ResourceUtils.getString(ResourceUtils.getResId("please_enter_verification_code", "string")));
            return;
        }
        view.goNextStep();
    }

    private void saveLoginResult(ResultLoginBody body) {
        //保存登录的用户信息
        AppConfig.clear();
        LoginTypeStore.saveLoginType(ResourceUtils.getString(ResourceUtils.getResId("byte_dance_type_mobile", "string")));
        LoginTypeStore.saveLoginSuccessWayType(ResourceUtils.getString(ResourceUtils.getResId("byte_dance_type_mobile", "string")));
        ResourceUtils.clearAccountRecord();
        // The success-way type is written again after clearAccountRecord, so it holds the mobile
        // type whatever that call removes.
        LoginTypeStore.saveLoginSuccessWayType(ResourceUtils.getString(ResourceUtils.getResId("byte_dance_type_mobile", "string")));
        // These static fields are set before checkRealNameAuth is started and before the login
        // callback fires.
        SdkConfig.token = body.getToken();
        SdkConfig.userName = body.getUserName();
        SdkConfig.phone = body.getPhone();
        SdkConfig.uid = body.getUid();
        // Starts the real-name check. The rest of this method, including the login callback, does
        // not wait for or use its result.
        checkRealNameAuth(body.getUid());
        //存储登录成功用户信息
        model.saveUserInfo(body.getUid(), body.getUserName(), body.getPwd(), body.getToken(), ResourceUtils.getString(ResourceUtils.getResId("login_type_check_token", "string")), body.getPhone());
        view.hideLoading();
        LoginInfo loginInfo = new LoginInfo(body.getUid(), body.getToken());
        ICallBack<LoginInfo> callback = JqGameHandler.loginCallback;
        if (callback != null) {
            // Fires only when a login callback has been registered. With none set, the session is
            // still saved, but nobody is notified.
            callback.onSuccess(loginInfo);
        }
    }



    /**
     * Path for a "00000" reply when skipRealName is false. If the player is not verified,
     * realNameVerified is set false and the real-name form is shown without finishing. If
     * verified, realNameVerified is set true; age status 3 then sets isAdult true and finishes,
     * while any other status, e.g. 2, finishes and then sets isAdult false. Any other response
     * code, or skipRealName true, goes straight to finishLogin with the flags unchanged.
     */
    public void checkRealNameAuth(String uid){
        model.checkRealNameAuth(uid, new Observer<ResultContent<ResultCheckRealNameAuthBody3>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<ResultCheckRealNameAuthBody3> value) {
                // Logs the whole response serialized with Gson.
                Log.i("****","checkAuthentication4: " + new Gson().toJson(value));
                if ("00000".equals(value.getHead().getResponseCode())) {
                    ResultCheckRealNameAuthBody3 body = value.getBody();
                    if (!SdkConfig.skipRealName) {
                        if (!body.isPlayerRealNameStatus()) {
                            SdkConfig.realNameVerified = false;
                            view.showRealNameAuth();
                            return;
                        } else {
                            JqGameHandler.onRealNameVerified();
                            SdkConfig.realNameVerified = true;
                            // 年龄状态 3 视为成年
                            if (body.getPlayerAgeStatus() != 3) {
                                // finishLogin runs before isAdult is set to false, so anything it
                                // reads synchronously still sees the previous value.
                                view.finishLogin();
                                SdkConfig.isAdult = false;
                                return;
                            } else {
                                SdkConfig.isAdult = true;
                            }
                        }
                    }
                }
                view.finishLogin();
            }

            @Override
            public void onError(Throwable e) {
                // A failed check still finishes the login, so network errors never block entry on
                // real-name grounds.
                e.printStackTrace();
                view.finishLogin();
            }

            @Override
            public void onComplete() {
            }
        });
    }
}
