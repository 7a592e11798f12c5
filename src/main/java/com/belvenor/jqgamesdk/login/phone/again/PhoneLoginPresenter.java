/*
 * Logs a user in by phone with either a password or an SMS verification code, then stores the
 * session and runs a real-name check. submitLogin only makes sure the credential for the chosen
 * mode is filled in, then asks the view to start login. login sends the credential and maps each
 * server response code to a toast. On code 00000, completeLogin writes the session into static
 * SdkConfig fields, starts checkRealNameAuth, saves the user through the model, reports to
 * ByteDanceUtils and calls JqGameHandler.loginCallback. checkRealNameAuth decides whether the view
 * shows real-name authentication or moves on, and sendVerificationCode requests a code with its
 * own loading state.
 */
package com.belvenor.jqgamesdk.login.phone.again;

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
import com.belvenor.jqgamesdk.utils.ByteDanceUtils;
import com.belvenor.jqgamesdk.utils.HashUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import org.json.JSONObject;

/**
 * description : 手机登录p
 */
public class PhoneLoginPresenter implements PhoneLoginPresenterContract {

    private PhoneLoginView view;
    private PhoneLoginModel model;

    public PhoneLoginPresenter(PhoneLoginModel model, PhoneLoginView view) {
        this.model = model;
        this.view = view;
        view.setPresenter(this);
    }

    /**
     * In password mode the credential sent is the hash of the typed password; in code mode it is
     * the verification code as typed. The same value is passed on to completeLogin and saved. This
     * method does no emptiness checks; those live in submitLogin.
     */
    @Override
    public void login(String phone, boolean isPwdLogin) {
        String password;
        if (isPwdLogin) {
            password = HashUtils.hash(view.getPassword());
        } else {
            password = view.getVerificationCode();
        }
        // The login type string comes from a different resource for each mode, so the server is
        // told which kind of credential it is receiving.
        String type = ResourceUtils.getString(isPwdLogin ? ResourceUtils.getResId("login_type_phone_pwd", "string") : ResourceUtils.getResId("login_type_phone_verification_code", "string"));

        model.loginByPhone(phone, password, type, new Observer<ResultContent<ResultLoginBody>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<ResultLoginBody> resultLoginBodyResultContent) {
                switch (resultLoginBodyResultContent.getHead().getResponseCode()) {
                    case "00000":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_success", "string")));
                        // Uses return rather than break to skip the hideLoading call below,
                        // because completeLogin hides the loading itself.
                        completeLogin(password, resultLoginBodyResultContent.getBody());
                        return;
                    case "30010":
                        //请求参数错误
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("request_params_error", "string")));
                        break;
                    case "30013":
                        //签名错误
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("signature_error", "string")));
                        break;
                    case "30001":
                        //手机号或密码错误
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("phone_num_or_pwd_error", "string")));
                        break;
                    case "30017":
                        //验证码错误
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_error", "string")));
                        break;
                    case "30003":
                        //账号不存在
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("account_not_exist", "string")));
                        break;
                    case "30018":
                        //验证码过期
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_expired", "string")));
                        break;
                    case "30002":
                        //账号被封停
                        String msg = ResourceUtils.getFormattedString(ResourceUtils.getResId("your_account_has_been_closed", "string"), SdkConfig.closedNoticeContact, SdkConfig.closedNoticeDetail);
                        view.showToast(msg);
                        break;
                    case "30021":
                        //登录方式异常
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_type_exception", "string")));
                        break;
                    case "30045":
                        //手机号不存在
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("phone_num_no_exist", "string")));
                        break;
                    // Any code not listed above gets the generic login_fail toast.
                    default:
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_fail", "string")));
                        break;
                }

                // Every non-success branch reaches this line, so the loading indicator is cleared
                // after each failure toast.
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                // Failures of the request itself get a network-related toast and also clear the
                // loading state.
                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_fail_please_check_network", "string")));
                view.hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    @Override
    public void submitLogin(boolean isPwdLogin) {
        // Only the field for the active mode is checked, so the other field may be empty. Nothing
        // is sent from here; view.startLogin passes control back to the view.
        if (isPwdLogin) {
            String password = view.getPassword();
            if (TextUtils.isEmpty(password)) {
                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("please_enter_the_pwd", "string")));
                return;
            }
        } else {
            String code = view.getVerificationCode();
            if (TextUtils.isEmpty(code)) {
                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("please_enter_verification_code", "string")));
                return;
            }
        }

        view.startLogin();
    }

    @Override
    public void onLoginTypeChanged() {
        // The presenter keeps no login mode of its own; callers pass isPwdLogin into each call,
        // and switching the mode is left entirely to the view.
        view.switchLoginType();
    }

    /**
     * 发送验证码
     *
     * @param phone 用户接收验证码的手机号
     */
    @Override
    public void sendVerificationCode(String phone) {
        // Loading is shown before the request, and both onNext and onError hide it, so every way
        // out of the request clears it.
        view.showLoading();

        model.sendVerificationCode(phone, new Observer<ResultContent<JSONObject>>() {


            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<JSONObject> jsonObjectResultContent) {
                // Codes other than these four show no toast, but still fall through to
                // hideLoading.
                switch (jsonObjectResultContent.getHead().getResponseCode()) {
                    case "00000":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_sent", "string")));
                        break;
                    case "30014":
                        // 验证类型错误
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verify_type_error", "string")));
                        break;
                    case "30015":
                        // 验证码发送失败
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_send_error", "string")));
                        break;
                    case "30016":
                        // 验证码已存在客户手机
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_exist", "string")));
                        break;
                }
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("verification_code_send_error", "string")));
                view.hideLoading();
            }

            @Override
            public void onComplete() {

            }
        });

    }

    /**
     * The token parameter is the login credential (hashed password or verification code), not the
     * session token, which comes from body.getToken(). The static SdkConfig fields are set first,
     * so code that reads SdkConfig during the later steps sees the new session.
     */
    private void completeLogin(final String token, final ResultLoginBody body) {
        SdkConfig.token = body.getToken();
        SdkConfig.userName = body.getUserName();
        SdkConfig.phone = body.getPhone();
        SdkConfig.uid = body.getUid();

        checkRealNameAuth(body.getUid());

        // Saves both the credential and the server's session token, tagged with the
        // login_type_check_token type rather than the type used to log in.
        model.saveUserInfo(body.getUid(), body.getUserName(), token, body.getToken(), ResourceUtils.getString(ResourceUtils.getResId("login_type_check_token", "string")), body.getPhone());


        view.hideLoading();
        ByteDanceUtils.onLogin(ResourceUtils.getString(ResourceUtils.getResId("byte_dance_type_mobile", "string")));
        LoginInfo loginInfo = new LoginInfo(body.getUid(), body.getToken());
        // A null callback is skipped, so login still finishes locally when no callback has been
        // registered.
        if (JqGameHandler.loginCallback != null) {
            JqGameHandler.loginCallback.onSuccess(loginInfo);
        }
    }

    /**
     * 实名 验证
     *
     * @param userId uid
     */
    public void checkRealNameAuth(String userId) {

        model.checkRealNameAuth(userId, new Observer<ResultContent<ResultCheckRealNameAuthBody3>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<ResultCheckRealNameAuthBody3> resultCheckRealNameAuthBody3ResultContent) {
                // Logs the whole response, serialised to JSON with Gson, at info level.
                Log.i("****", "checkAuthentication3: " + new Gson().toJson(resultCheckRealNameAuthBody3ResultContent));

                if ("00000".equals(resultCheckRealNameAuthBody3ResultContent.getHead().getResponseCode())) {
                    ResultCheckRealNameAuthBody3 body = resultCheckRealNameAuthBody3ResultContent.getBody();

                    // When skipRealName is set, realNameVerified and isAdult are left unchanged
                    // and control falls through to the final navigateToNext.
                    if (SdkConfig.skipRealName) {
                        // 跳过实名检测，继续
                    } else if (!body.isPlayerRealNameStatus()) {
                        //未认证
                        SdkConfig.realNameVerified = false;
                        view.showRealNameAuth();
                        return;
                    } else {
                        //已认证
                        JqGameHandler.onRealNameVerified();
                        SdkConfig.realNameVerified = true;
                        // Age status 3 is the only value that sets isAdult to true. Any other
                        // value navigates first and then sets isAdult to false, returning so
                        // navigateToNext is not called a second time.
                        if (body.getPlayerAgeStatus() != 3) {
                            view.navigateToNext();
                            SdkConfig.isAdult = false;
                            return;
                        } else {
                            SdkConfig.isAdult = true;
                        }
                    }
                }

                view.navigateToNext();
            }

            @Override
            public void onError(Throwable e) {
                // A failed check does not block the user. The stack trace is printed and
                // navigation goes ahead with the real-name and adult flags unchanged.
                e.printStackTrace();
                view.navigateToNext();
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 注册
     */
    @Override
    public void onRegisterClick() {
        // Only asks the view to open registration; the presenter holds no state for it.
        view.navigateToRegister();
    }

}
