/*
 * Handles visitor registration and the real-name check after login, turning server response codes
 * into view calls and writes to the global SdkConfig flags. register() asks the model to register.
 * On code "00000", loginAfterRegister reports the registration to the stats helpers, stores the
 * token, shows the new credentials in the view, hands them to the model to save, and only then
 * signals success. checkRealName(uid) queries the model and sets realNameVerified and isAdult. It
 * then either completes login or shows the real-name screen; failures also complete login.
 */
package com.belvenor.jqgamesdk.login.visitor;

import android.util.Log;

import com.google.gson.Gson;
import com.belvenor.jqgamesdk.bean.result.ResultCheckRealNameAuthBody3;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultRegisterBody;
import com.belvenor.jqgamesdk.common.JqGameHandler;
import com.belvenor.jqgamesdk.utils.AdStatsUtils;
import com.belvenor.jqgamesdk.utils.AppLogStatsUtils;
import com.belvenor.jqgamesdk.utils.ChannelStatsUtils;
import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class LoginPresenter implements LoginContract {

    private LoginView loginView;
    private LoginModel loginModel;

    public LoginPresenter(LoginView loginView, LoginModel loginModel) {
        this.loginView = loginView;
        this.loginModel = loginModel;
        // The presenter registers itself with the view here, so the view must be non-null and can
        // call register and checkRealName from then on.
        loginView.setPresenter(this);
    }

    /**
     * 保存登录状态信息、回调、上报
     */
    private void loginAfterRegister(ResultRegisterBody result) {
        ChannelStatsUtils.onRegister();
        com.belvenor.jqgamesdk.utils.ByteDanceStatsUtils.onRegister(ResourceUtils.getString(ResourceUtils.getResId("byte_dance_type_visitor", "string")));
        AdStatsUtils.onRegister();
        AppLogStatsUtils.onRegister(ResourceUtils.getString(ResourceUtils.getResId("byte_dance_type_visitor", "string")));
        // The token goes into SdkConfig before the success callback, so code reacting to
        // onRegisterSuccess can already read it.
        com.belvenor.jqgamesdk.config.SdkConfig.token = result.getToken();//保存token

        String userName = result.getUserName();
        String password = result.getPwd();

        loginView.setUserName(userName);
        loginView.setPwd(password);

        // 保存登录信息
        loginModel.saveLoginInfo(result.getUid(), userName, password, result.getToken(),
                ResourceUtils.getString(ResourceUtils.getResId("login_type_visitor", "string")), "");

        // The success callback runs last, after stats, token, view fields and saved info are all
        // in place.
        loginView.onRegisterSuccess(result);
    }

    /**
     * 注册
     */
    @Override
    public void register() {
        loginModel.register(new Observer<ResultContent<ResultRegisterBody>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<ResultRegisterBody> registerBodyResultContent) {
                String code = registerBodyResultContent.getHead().getResponseCode();
                // A switch on a String throws NullPointerException if the code is null, so the
                // response head must always carry a code.
                switch (code) {
                    case "00000":
                        ResultRegisterBody resultRegisterBody = registerBodyResultContent.getBody();
                        loginAfterRegister(resultRegisterBody);
                        break;
                    case "30005":
                        loginView.showError(ResourceUtils.getString(ResourceUtils.getResId("account_exist", "string")));
                        break;
                    case "30010":
                        loginView.showError(ResourceUtils.getString(ResourceUtils.getResId("request_params_error", "string")));
                        break;
                    // "30022" falls through to default, so it shows the same generic registration
                    // message as any unknown code.
                    case "30022":
                    default:
                        loginView.showError(ResourceUtils.getString(ResourceUtils.getResId("register_exception", "string")));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // Transport or stream errors only raise a toast; the view's showError is not
                // called in this path.
                ToastUtils.show(ResourceUtils.getString(ResourceUtils.getResId("login_fail", "string")));
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 请求实名验证结果查询接口
     */
    @Override
    public void checkRealName(String uid) {
        loginModel.checkRealNameAuth(uid, new Observer<ResultContent<ResultCheckRealNameAuthBody3>>() {

            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<ResultCheckRealNameAuthBody3> resultCheckRealNameAuthBody) {
                Log.i("****", "checkAuthentication6: " + new Gson().toJson(resultCheckRealNameAuthBody));

                if ("00000".equals(resultCheckRealNameAuthBody.getHead().getResponseCode())) {
                    ResultCheckRealNameAuthBody3 body = resultCheckRealNameAuthBody.getBody();

                    // With skipRealName set, the body's status is ignored and realNameVerified and
                    // isAdult keep their previous values.
                    if (com.belvenor.jqgamesdk.config.SdkConfig.skipRealName) {
                        loginView.loginSuccess();

                    } else {

                        if (body.isPlayerRealNameStatus()) {
                            JqGameHandler.onRealNameVerified();
                            com.belvenor.jqgamesdk.config.SdkConfig.realNameVerified = true;

                            int playerAgeStatus = body.getPlayerAgeStatus();
                            // Only age status 3 sets isAdult to true; any other value sets it
                            // false. In that other branch the flag is written after loginSuccess
                            // returns, so the view sees the old value during that callback.
                            if (playerAgeStatus == 3) { //已经成年
                                com.belvenor.jqgamesdk.config.SdkConfig.isAdult = true;
                                loginView.loginSuccess();
                            } else {
                                loginView.loginSuccess();
                                com.belvenor.jqgamesdk.config.SdkConfig.isAdult = false;
                            }
                        } else {
                            com.belvenor.jqgamesdk.config.SdkConfig.realNameVerified = false;
                            // An unverified player gets the real-name screen instead of
                            // loginSuccess.
                            loginView.showRealNameAuth();
                        }

                    }

                } else {
                    // A non-success code still completes login and leaves both flags untouched.
                    loginView.loginSuccess();
                }
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                // A failed request also completes login after printing the stack trace.
                loginView.loginSuccess();
            }

            @Override
            public void onComplete() {

            }
        });
    }


}
