/*
 * Connects the game to UCGameSdk. loadConfig reads the game id and orientation from string
 * resources, initSdk registers eventReceiver and starts the SDK, and login, logout, role
 * submission and payment are passed to UCGameSdk.defaultSdk(). Login outcomes come back through
 * eventReceiver, which sends the sid to the backend and reports the result to
 * SdkSession.loginCallback. Payment takes two steps: createOrder asks the backend for a signed
 * order, then pay hands its fields to the SDK, and failures go to SdkSession.payCallback. Session
 * values are kept in static SdkConfig fields that other parts of the SDK also use.
 */
package com.belvenor.jqgamesdk.fusion;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;
import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.gundam.sdk.shell.open.OrderInfo;
import cn.gundam.sdk.shell.open.ParamInfo;
import cn.gundam.sdk.shell.open.UCOrientation;
import cn.gundam.sdk.shell.param.SDKParams;
import cn.uc.gamesdk.UCGameSdk;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.bean.result.ResultContent;
import com.belvenor.jqgamesdk.common.JqGame;
import com.belvenor.jqgamesdk.common.SdkSession;
import com.belvenor.jqgamesdk.config.SdkConfig;
import com.belvenor.jqgamesdk.fusion.body.ResultAddOrderBody;
import com.belvenor.jqgamesdk.fusion.body.ResultFusionLoginBody;
import com.belvenor.jqgamesdk.result.ICallBack;
import com.belvenor.jqgamesdk.result.SwitchAccountListener;
import com.belvenor.jqgamesdk.utils.RetrofitUtils;
import com.belvenor.jqgamesdk.utils.RequestBodyFactory;
import com.belvenor.jqgamesdk.utils.ResourceUtils;
import com.belvenor.jqgamesdk.utils.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

public class UcSdkManager {

    /**
     * The single shared instance, created lazily by getInstance. It is volatile, so a thread that
     * sees a non-null reference also sees the fully constructed object.
     */
    private volatile static UcSdkManager INSTANCE = null;

    private final String logTag = "UC_SDK";

    /**
     * Only loadConfig sets this, and nothing here resets it. While it is true, the lifecycle and
     * intent hooks below just log.
     */
    public boolean initialized = false;

    private UcSdkManager() {
    }

    /**
     * 生命周期相关方法
     *
     * @param activity
     */
    public void onDestroy(Activity activity) {
        // Unregisters the same receiver object that initSdk registered, whether or not loadConfig
        // ever ran.
        UCGameSdk.defaultSdk().unregisterSDKEventReceiver(eventReceiver);
        if (initialized) {
            Log.i(logTag, "onDestroy is repeat activity!");
        }
    }

    public void onPause(Activity activity) {
        if (initialized) {
            Log.i(logTag, "AppActivity:onPause is repeat activity!");
        }
    }

    public void onRestart(Activity activity) {
        if (initialized) {
            Log.i(logTag, "onRestart is repeat activity!");
        }
    }

    public void onResume(Activity activity) {
        if (initialized) {
            Log.i("onResume", "is repeat activity!");
        }
    }

    public void onStart(Activity activity) {
        if (initialized) {
            Log.i(logTag, "onStart is repeat activity!");
        }
    }

    public void onStop(Activity activity) {
        if (initialized) {
            Log.i(logTag, "onStop is repeat activity!");
        }
    }

    public static UcSdkManager getInstance() {
        // Double-checked locking. The outer check avoids taking the lock once the instance exists.
        // The inner check stops two threads that both saw null from each creating an instance.
        if (INSTANCE == null) {
            synchronized (UcSdkManager.class) {
                if (INSTANCE == null) {
                    INSTANCE = new UcSdkManager();
                }
            }
        }
        return INSTANCE;
    }

    /**
     * These are static and are filled by loadConfig, and initSdk reads them. If loadConfig has not
     * run, initSdk sends game id 0 and portrait orientation, because 0 maps to portrait.
     */
    private static int gameId;
    private static int orientation;

    public void loadConfig(Activity activity) {
        // If the resource text is not a decimal integer, Integer.valueOf throws
        // NumberFormatException, and initialized stays false.
        gameId = Integer.valueOf(ResourceUtils.getString(ResourceUtils.getResId("uc_game_id", "string")));
        orientation = Integer.valueOf(ResourceUtils.getString(ResourceUtils.getResId("uc_orientation", "string")));
        initialized = true;
    }

    public void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (initialized) {
            Log.i(logTag, "onActivityResult is repeat activity!");
        }

    }

    /**
     * initSdk registers and onDestroy unregisters this exact object through the field. If the
     * field were reassigned in between, the first object would stay registered.
     */
    public SDKEventReceiver eventReceiver = new SDKEventReceiver() {
        @Subscribe(event = 1)
        //初始化成功通知
        private void onInitSucceeded() {
            SdkSession.showMessage(ResourceUtils.getString(ResourceUtils.getResId("init_success", "string")));
        }

        @Subscribe(event = 2)
        //初始化失败通知
        private void onInitFailed(String msg) {
            SdkSession.showMessage(ResourceUtils.getString(ResourceUtils.getResId("init_fail", "string")));
        }

        // The sid that arrives with this event is exchanged with the backend for the game's own
        // login result.
        @Subscribe(event = 4)
        private void onLoginRequestEvent(String sid) {
            requestFusionLogin(sid);
        }

        // The SDK's message is passed to the game's login callback after the session fields are
        // cleared.
        @Subscribe(event = 5)
        private void onLoginFailedEvent(String msg) {
            handleLoginFailure(msg);
        }

        // Events 16 and 7 have empty handlers, so they are received and ignored.
        @Subscribe(event = 16)
        private void onIgnored(){
        }


        @Subscribe(event = 7)
        private void onOrderEvent(OrderInfo orderInfo){
        }

        @Subscribe(event = 15)
        //退出通知：回调游戏后结束所有Activity并结束进程
        private void onExitRequested() {
            JqGame.exitGame();
        }
    };

    private void notifySuccess(String msg) {
        ICallBack<String> iCallBack = SdkSession.payCallback;
        if (iCallBack != null) {
            iCallBack.onSuccess(msg);
        }
    }

    /**
     * The failure path for createOrder and pay. The toast is shown even when no payment callback
     * is set.
     */
    private void notifyFailure(String error) {
        ToastUtils.show(error);

        ICallBack<String> iCallBack = SdkSession.payCallback;
        if (iCallBack != null) {
            iCallBack.onFail(error);
        }
    }

    public void onNewIntent(Activity activity, Intent intent) {
        if (initialized) {
            Log.i(logTag, "onNewIntent is repeat activity!");
        }
    }

    public void logout() {
        //注销帐号
        try {
            UCGameSdk.defaultSdk().logout(SdkSession.activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        } catch (AliNotInitException e) {
            e.printStackTrace();
        }

        // The listener is told about the logout after the SDK call, even if that call threw one of
        // the caught exceptions.
        SwitchAccountListener listener = JqGame.sSwitchAccountListener;
        if (listener != null) {
            listener.onLogout();
        }
    }

    /**
     * 调用登录方法
     *
     * @param activity activity
     */
    public void login(Activity activity) {
        // Nothing is reported here when the call succeeds. The handlers for events 4 and 5 in
        // eventReceiver report the login outcome, and this method only reports the two SDK
        // exceptions.
        try {
            UCGameSdk.defaultSdk().login(activity, null);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            handleLoginFailure(ResourceUtils.getString(ResourceUtils.getResId("login_fail", "string")));
        } catch (AliNotInitException e) {
            e.printStackTrace();
            handleLoginFailure(ResourceUtils.getString(ResourceUtils.getResId("login_fail", "string")));
        }
    }

    /**
     * Clears the role creation time, fusion token and login user so that no earlier session value
     * survives a failed login. Then it passes the message to the game's login callback, if one is
     * set.
     */
    private void handleLoginFailure(final String message) {
        SdkConfig.roleCreateTime = "";
        SdkConfig.fusionToken = "";
        SdkConfig.loginUser = "";

        ICallBack<LoginInfo> iCallBack = SdkSession.loginCallback;
        if (iCallBack != null) {
            iCallBack.onFail(message);
        }
    }

    /**
     * 初始化SDK
     *
     * @param activity activity
     */
    public void initSdk(final Activity activity) {
        //初始化之前注册事件接收器
        UCGameSdk.defaultSdk().registerSDKEventReceiver(eventReceiver);

        // Pull-up data is taken from the launching intent's data URI. If that is null or empty,
        // the string extra named data is used instead, and the result may still be null when it is
        // sent as pullup_info.
        Intent data = activity.getIntent();
        String dataString = data.getDataString();
        if (TextUtils.isEmpty(dataString)) {
            dataString = data.getStringExtra("data");
        }
        ParamInfo gameParamInfo = new ParamInfo();
        gameParamInfo.setGameId(gameId);
        // Only 0 selects portrait. Any other configured value, for example 1, selects landscape.
        gameParamInfo.setOrientation((orientation == 0) ? UCOrientation.PORTRAIT : UCOrientation.LANDSCAPE);
        SDKParams sdkParams = new SDKParams();
        sdkParams.put("gameParams", gameParamInfo);
        sdkParams.put("pullup_info", dataString);

        try {
            UCGameSdk.defaultSdk().initSdk(activity, sdkParams);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 提交角色信息
     *
     * @param activity     activity
     * @param jqRoleInfo jqRoleInfo
     */
    public void submitRoleData(Activity activity, RoleInfo jqRoleInfo) {
        SDKParams data = new SDKParams();
        data.put("roleId", jqRoleInfo.getRoleId());
        data.put("roleName", jqRoleInfo.getRoleName());
        // The role level is parsed as a long, so "35" becomes 35L. Non-numeric text throws
        // NumberFormatException before anything is submitted.
        data.put("roleLevel", Long.parseLong(jqRoleInfo.getRoleLev()));
        // The creation time comes from the shared SdkConfig field, not from jqRoleInfo.
        // handleLoginFailure resets that field to an empty string.
        data.put("roleCTime", ResourceUtils.toTimestamp(SdkConfig.roleCreateTime));
        data.put("zoneId", jqRoleInfo.getGameServerId());
        data.put("zoneName", jqRoleInfo.getGameServerName());

        // 提交角色数据
        try {
            UCGameSdk.defaultSdk().submitRoleData(activity, data);
        } catch (AliNotInitException e) {
            e.printStackTrace();
        } catch (AliLackActivityException e) {
            e.printStackTrace();
        }
    }

    /**
     * 游戏融合后的登录处理
     *
     * @param sid sid
     */
    private void requestFusionLogin(String sid) {
        // RequestBodyFactory wraps the sid and RetrofitUtils posts it. The result is handled only
        // in the observer below.
        RetrofitUtils.getInstance().fusionLogin(RequestBodyFactory.getInstance().createFusionLoginBody(sid), new Observer<ResultContent<ResultFusionLoginBody>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<ResultFusionLoginBody> result) {
                // Only 00000 leads to a successful login. The listed codes and any other code all
                // take the same path: clear the session, fail the callback and show the login_fail
                // text.
                switch (result.getHead().getResponseCode()) {
                    case "00000":
                        ResultFusionLoginBody body = result.getBody();
                        onLoginSuccess(body.getUid(), body.getUserName(), body.getToken());
                        break;
                    case "30047":
                        String message = ResourceUtils.getString(ResourceUtils.getResId("login_fail", "string"));
                        handleLoginFailure(message);
                        ToastUtils.show(message);
                        break;
                    case "30010":
                        message = ResourceUtils.getString(ResourceUtils.getResId("login_fail", "string"));
                        handleLoginFailure(message);
                        ToastUtils.show(message);
                        break;

                    case "30002":
                    default:
                        message = ResourceUtils.getString(ResourceUtils.getResId("login_fail", "string"));
                        handleLoginFailure(message);
                        ToastUtils.show(message);
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                // An error signalled to the observer is treated the same as a rejected login.
                String message = ResourceUtils.getString(ResourceUtils.getResId("login_fail", "string"));
                handleLoginFailure(message);
                ToastUtils.show(message);
            }

            @Override
            public void onComplete() {

            }
        });
    }

    /**
     * The token is always stored, but loginUser is set only when a login callback exists to
     * receive the result.
     */
    private void onLoginSuccess(String uid, String userName, String token) {
        SdkConfig.fusionToken = token;
        // The game receives only the uid and the token. userName is kept only in
        // SdkConfig.loginUser.
        LoginInfo jqLoginInfo = new LoginInfo(uid, token);
        if (SdkSession.loginCallback != null) {
            SdkConfig.loginUser = userName;
            SdkSession.loginCallback.onSuccess(jqLoginInfo);
        }
    }

    //创建订单
    public void createOrder(final PaymentInfo paymentInfo) {
        // First step of payment: the backend creates an order from paymentInfo. Only a 00000
        // response passes the body on to pay. Any other code, or an error, ends in notifyFailure
        // with the pay_fail text.
        RetrofitUtils.getInstance().addOrder(RequestBodyFactory.getInstance().createAddOrderBody(paymentInfo), new Observer<ResultContent<ResultAddOrderBody>>() {
            @Override
            public void onSubscribe(Disposable d) {

            }

            @Override
            public void onNext(ResultContent<ResultAddOrderBody> result) {
                switch (result.getHead().getResponseCode()) {
                    case "00000":
                        pay(result.getBody());
                        break;
                    default:
                        notifyFailure(ResourceUtils.getString(ResourceUtils.getResId("pay_fail", "string")));
                        break;
                }
            }

            @Override
            public void onError(Throwable e) {
                notifyFailure(ResourceUtils.getString(ResourceUtils.getResId("pay_fail", "string")));
            }

            @Override
            public void onComplete() {
            }
        });
    }

    /**
     * Second step of payment: copies the backend order's callback info, notify URL, amount, order
     * id, account id, sign type and sign into the SDK's pay parameters.
     */
    public void pay(ResultAddOrderBody orderBody) {
        SDKParams params = new SDKParams();
        params.put("callbackInfo", orderBody.getCallbackInfo());
        params.put("notifyUrl", orderBody.getNotifyUrl());
        params.put("amount", orderBody.getAmount());
        params.put("cpOrderId", orderBody.getCpOrderId());
        params.put("accountId", orderBody.getAccountId());
        params.put("signType", orderBody.getSignType());
        params.put("sign", orderBody.getSign());

        // 调用支付接口
        try {
            // pay takes no activity argument, so it relies on SdkSession.activity. Either SDK
            // exception leads to notifyFailure.
            UCGameSdk.defaultSdk().pay(SdkSession.activity, params);
        } catch (AliLackActivityException e) {
            e.printStackTrace();
            notifyFailure(ResourceUtils.getString(ResourceUtils.getResId("pay_fail", "string")));
        } catch (AliNotInitException e) {
            e.printStackTrace();
            notifyFailure(ResourceUtils.getString(ResourceUtils.getResId("pay_fail", "string")));
        }
    }
}
