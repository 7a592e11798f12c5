/*
 * Runs the account login flow for the login view. start chooses the home or auto-login screen, and
 * loginWithLastAccount replays the stored account either by refreshing its token or by a password
 * login. Both successful paths go through onLoginComplete, which stores the token, account and
 * phone in SdkConfig, saves the account and reports it to JqGameHandler.loginCallback.
 * checkRealNameAuth then ends in one of four outcomes: a real-name prompt, offline handling, a
 * quick-register prompt for an account with no phone, or onLoginFinished.
 */
package com.belvenor.jqgamesdk.login;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.bean.AccountInfo;
import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.result.ResultCheckRealNameAuthBody3;
import com.belvenor.jqgamesdk.bean.result.ResultCheckTokenBody;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.bean.result.ResultLoginBody;
import com.belvenor.jqgamesdk.common.JqGameHandler;
import com.belvenor.jqgamesdk.config.SdkConfig;
import com.belvenor.jqgamesdk.utils.EventUtils;

import io.reactivex.Observer;

public class LoginPresenter implements BasePresenter {
    private LoginView view;
    private AccountRepository accountRepository;

    public LoginPresenter(LoginView view, AccountRepository accountRepository) {
        this.view = view;
        this.accountRepository = accountRepository;
        // The view receives its presenter reference here, during construction.
        this.view.setPresenter(this);
    }

    /**
     * 回调通知登录成功
     */
    private void notifyLoginSuccess(AccountInfo info) {
        // Does nothing when the game has not set a login callback. Otherwise the game receives
        // only the uid and the token.
        if (JqGameHandler.loginCallback != null) {
            LoginInfo jqLoginInfo = new LoginInfo(info.getUid(), info.getToken());
            JqGameHandler.loginCallback.onSuccess(jqLoginInfo);
        }
    }

    /**
     * 未绑定手机号的账号提示快捷注册，其余情况结束登录流程
     */
    private void checkBindPhone(AccountInfo info) {
        // The quick-register prompt needs both a null or empty phone and an account that
        // ResourceUtils.isValidAccount accepts. In every other case login finishes directly.
        if (TextUtils.isEmpty(info.getPhone()) && ResourceUtils.isValidAccount(info.getAccount())) {
            //没有绑定手机号 就需要弹快捷注册对话框
            view.showQuickRegister(info);
        } else {
            view.onLoginFinished();
        }
    }

    /**
     * 检查token登录
     *
     * @param accountInfo AccountInfo
     */
    private void checkTokenLogin(final AccountInfo accountInfo) {
        // The refresh uses only the stored uid. The token in accountInfo is replaced only on
        // success.
        accountRepository.checkToken(accountInfo.getUid(), new Observer<ResultContent<ResultCheckTokenBody>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(ResultContent<ResultCheckTokenBody> result) {
                switch (result.getHead().getResponseCode()) {
                    case "00000":
                        //更新为新拿到的token
                        accountInfo.setToken(result.getBody().getToken());
                        //更新event信息
                        EventUtils.updateEventType(ResourceUtils.getString(ResourceUtils.getResId("byte_dance_type_mobile", "string")));

                        onLoginComplete(accountInfo);
                        break;
                    // Shows the your_account_has_been_closed text, formatted with the contact and
                    // detail values from SdkConfig, then sends the user back to the account login
                    // screen.
                    case "30002":
                        String msg = ResourceUtils.getFormattedString(ResourceUtils.getResId("your_account_has_been_closed", "string"),
                                SdkConfig.closedNoticeContact, SdkConfig.closedNoticeDetail);
                        view.showToast(msg);
                        view.hideLoading();
                        view.showAccountLogin(accountInfo);
                        break;
                    // Both codes are handled the same way: the token_code_expired text is shown
                    // and showTokenExpired gets the account.
                    case "30059":
                    case "30011":
                        view.hideLoading();
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("token_code_expired", "string")));
                        view.showTokenExpired(accountInfo);
                        break;
                    // Any other code only hides the loading indicator and leaves the current
                    // screen as it is.
                    default:
                        view.hideLoading();
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_fail_please_check_network", "string")));
                view.hideLoading();
                view.showAccountLogin(accountInfo);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 密码登录
     *
     * @param accountInfo AccountInfo
     */
    private void passwordLogin(final AccountInfo accountInfo) {
        // The login type is sent along with the credentials. On success, the same type string also
        // chooses which event value is recorded.
        accountRepository.login(accountInfo.getAccount(), accountInfo.getPwd(), accountInfo.getLoginType(), new Observer<ResultContent<ResultLoginBody>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(ResultContent<ResultLoginBody> result) {
                switch (result.getHead().getResponseCode()) {
                    case "00000":
                        ResultLoginBody resultLoginBody = result.getBody();
                        // The server's uid, user name, token and phone overwrite accountInfo, so
                        // the account that is saved later holds the server's values.
                        accountInfo.setUid(resultLoginBody.getUid());
                        accountInfo.setAccount(resultLoginBody.getUserName());
                        accountInfo.setToken(resultLoginBody.getToken());
                        accountInfo.setPhone(resultLoginBody.getPhone());

                        SdkConfig.loginUser = resultLoginBody.getUid();

                        //游客登录与账号密码登录更新不同的event事件
                        String eventValue;
                        // A visitor login is recognized only when the type equals the
                        // login_type_visitor string. Any other type records the non-visitor event
                        // value.
                        if (accountInfo.getLoginType().equals(ResourceUtils.getString(ResourceUtils.getResId("login_type_visitor", "string")))) {
                            eventValue = ResourceUtils.getString(ResourceUtils.getResId("byte_dance_type_visitor", "string"));
                        } else {
                            eventValue = ResourceUtils.getString(ResourceUtils.getResId("byte_dance_type_jq", "string"));
                        }
                        //更新event信息
                        EventUtils.updateEventType(eventValue);


                        onLoginComplete(accountInfo);
                        break;
                    case "30001":
                        view.hideLoading();
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("account_or_pwd_error", "string")));
                        view.showPasswordError(accountInfo);
                        break;
                    case "30002":
                        String msg = ResourceUtils.getFormattedString(ResourceUtils.getResId("your_account_has_been_closed", "string"),
                                SdkConfig.closedNoticeContact, SdkConfig.closedNoticeDetail);
                        view.showToast(msg);
                        view.hideLoading();
                        view.showAccountLogin(accountInfo);
                        break;
                    // The codes from here down only show the toast that matches the code. Loading
                    // is hidden after the switch.
                    case "30013":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("signature_error", "string")));
                        break;
                    case "30010":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("request_params_error", "string")));
                        break;
                    case "30045":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("phone_num_no_exist", "string")));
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
                    case "30021":
                        view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_type_exception", "string")));
                        break;
                    default:

                        break;
                }
                // This runs after every branch, so codes that only show a toast, and unknown
                // codes, also end loading. For branches that already hid it, this repeats the
                // call.
                view.hideLoading();
            }

            @Override
            public void onError(Throwable e) {
                view.showToast(ResourceUtils.getString(ResourceUtils.getResId("login_fail_please_check_network", "string")));
                view.hideLoading();
                view.showAccountLogin(accountInfo);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * 登录成功后的逻辑处理
     *
     * @param accountInfo AccountInfo
     */
    private void onLoginComplete(AccountInfo accountInfo) {
        // This only starts the real-name query. Its result decides the next screen inside its
        // observer and does not change what the lines below store or report.
        checkRealNameAuth(accountInfo);
        view.hideLoading();
        // The session values are copied to SdkConfig before the account is saved and the game is
        // notified, so they are already set when the login callback runs.
        SdkConfig.token = accountInfo.getToken();
        SdkConfig.account = accountInfo.getAccount();
        SdkConfig.phone = accountInfo.getPhone();


        accountRepository.saveAccount(accountInfo);
        notifyLoginSuccess(accountInfo);
    }

    public void checkRealNameAuth(final AccountInfo accountInfo) {
        accountRepository.queryRealNameAuth(accountInfo.getUid(), new Observer<ResultContent<ResultCheckRealNameAuthBody3>>() {
            @Override
            public void onSubscribe(io.reactivex.disposables.Disposable d) {

            }

            @Override
            public void onNext(ResultContent<ResultCheckRealNameAuthBody3> result) {
                Log.i("****", "checkAuthentication1: " + new Gson().toJson(result));
                // A response code other than 00000 skips every real-name step and continues with
                // checkBindPhone.
                if ("00000".equals(result.getHead().getResponseCode())) {
                    ResultCheckRealNameAuthBody3 checkRealNameAuthBody = result.getBody();
                    // With skipRealName set, realNameVerified and isAdult keep their previous
                    // values and the offline check is skipped.
                    if (SdkConfig.skipRealName) { //跳过实名检查
                        checkBindPhone(accountInfo);
                        return;
                    }

                    boolean isRealName = checkRealNameAuthBody.isPlayerRealNameStatus();
                    // An unverified player stops here. Offline handling takes priority over the
                    // real-name prompt, and neither path reaches checkBindPhone.
                    if (!isRealName) { //未实名认证
                        SdkConfig.realNameVerified = false;
                        if (result.getBody().isOffLine()) {
                            JqGameHandler.handleOffline();
                            return;
                        }
                        view.showRealNameAuth(accountInfo);
                        return;
                    } else {
                        // For a verified player the offline handler runs but the flow continues,
                        // so onRealNameVerified and the age check still happen.
                        if (result.getBody().isOffLine()) {
                            JqGameHandler.handleOffline();
                        }
                        JqGameHandler.onRealNameVerified();
                        //已实名的用户
                        SdkConfig.realNameVerified = true;
                        // Only age status 3 sets isAdult and goes on to checkBindPhone. Any other
                        // value, for example 2, finishes login at once without the phone prompt.
                        if (checkRealNameAuthBody.getPlayerAgeStatus() == 3) {
                            SdkConfig.isAdult = true;
                        } else {
                            view.onLoginFinished();
                            SdkConfig.isAdult = false;
                            return;
                        }
                    }
                }
                checkBindPhone(accountInfo);
            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
                //实名接口失败不影响登录
                checkBindPhone(accountInfo);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    @Override
    public void loginWithLastAccount() {
        AccountInfo accountInfo = accountRepository.getLastAccount();
        String loginType = accountInfo.getLoginType();

        // The saved token goes into SdkConfig before either request, so it is set even if the
        // refresh or the password login fails.
        SdkConfig.token = accountInfo.getToken();

        // Only the login_type_check_token type refreshes the token. Any other type replays the
        // stored account and password.
        if (ResourceUtils.getString(ResourceUtils.getResId("login_type_check_token", "string")).equals(loginType)) {
            checkTokenLogin(accountInfo);
        } else {
            passwordLogin(accountInfo);
        }
    }

    @Override
    public void showLastAccount() {
        AccountInfo accountInfo = accountRepository.getLastAccount();
        // A null last account means there is nothing to prefill, so the login home screen is shown
        // instead.
        if (accountInfo == null) {
            view.showLoginHome();
        } else {
            view.showAccountLogin(accountInfo);
        }
    }

    @Override
    public void start() {
        // This only chooses which screen opens. No login request is made here.
        if (accountRepository.hasNoAccount()) {
            //不存在有效的账号密码
            view.showLoginHome();
        } else {
            view.showAutoLogin();
        }
    }
}
