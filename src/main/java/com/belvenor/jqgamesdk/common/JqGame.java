/*
 * The entry point the game calls. Every operation reads the sdk_channel string resource anew and
 * forwards to UcSdkManager when it equals "uc"; otherwise it runs the SDK's own path. State lives
 * in static fields: SdkSession holds the current activity and the pending login and payment
 * callbacks, and SdkConfig holds the login state. The two listeners here are also read by
 * JqGameHandler and exitGame. onCreate or init must run before commitRoleInfo or exitGame, because
 * both read SdkSession.activity.
 */
package com.belvenor.jqgamesdk.common;

import android.app.Activity;
import android.content.Intent;
import android.content.res.Configuration;

import cn.gundam.sdk.shell.exception.AliLackActivityException;
import cn.gundam.sdk.shell.exception.AliNotInitException;
import cn.uc.gamesdk.UCGameSdk;

import com.belvenor.jqgamesdk.app.JqApplication;
import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.bean.cp.PaymentInfo;
import com.belvenor.jqgamesdk.bean.cp.RoleInfo;
import com.belvenor.jqgamesdk.config.SdkConfig;
import com.belvenor.jqgamesdk.fusion.UcSdkManager;
import com.belvenor.jqgamesdk.login.LoginActivity;
import com.belvenor.jqgamesdk.result.ICallBack;
import com.belvenor.jqgamesdk.result.IResult;
import com.belvenor.jqgamesdk.result.OnExitListener;
import com.belvenor.jqgamesdk.result.SwitchAccountListener;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

/** The SDK's facade. The channel is the string resource sdk_channel: "uc" or "jq" (the SDK's own). */
public class JqGame {
    public static OnExitListener sOnExitListener;
    public static SwitchAccountListener sSwitchAccountListener;

    private static boolean isUc() {
        // Any value other than "uc", including null, selects the own channel.
        return "uc".equals(ResourceUtils.getString(ResourceUtils.getResId("sdk_channel", "string")));
    }

    private static UcSdkManager uc() {
        return UcSdkManager.getInstance();
    }

    /**
     * Adapts the game's IResult to the internal ICallBack, forwarding both outcomes unchanged.
     */
    private static <T> ICallBack<T> callBack(final IResult<T> result) {
        return new ICallBack<T>() {
            @Override
            public void onSuccess(T value) {
                result.onSuccess(value);
            }

            @Override
            public void onFail(String error) {
                result.onFail(error);
            }
        };
    }

    public static void onCreate(Activity activity) {
        SdkSession.activity = activity;
        SdkSession.context = activity.getApplicationContext();
    }

    public static void init(Activity activity, IResult<String> result) {
        SdkSession.activity = activity;
        if (isUc()) {
            uc().loadConfig(activity);
            uc().initSdk(activity);
        }
        // Success is reported as soon as the setup calls return, in either channel.
        result.onSuccess("init");
    }

    public static void login(Activity activity, IResult<LoginInfo> result) {
        // Stored in two places so that both result paths reach the same callback; a later login
        // replaces it.
        SdkSession.loginCallback = callBack(result);
        JqGameHandler.loginCallback = SdkSession.loginCallback;
        if (isUc()) {
            uc().login(activity);
        } else {
            activity.startActivity(new Intent(activity, LoginActivity.class));
        }
    }

    public static void switchAccount() {
        if (isUc()) {
            uc().logout();
        } else {
            if (sSwitchAccountListener != null) {
                sSwitchAccountListener.onLogout();
            }
            // Clearing the token and setting loggedOut makes the next LoginActivity show the saved
            // accounts instead of logging in again.
            SdkConfig.token = "";
            SdkConfig.loggedOut = true;
        }
    }

    public static void setSwitchAccountListener(SwitchAccountListener listener) {
        sSwitchAccountListener = listener;
    }

    public static void pay(Activity activity, PaymentInfo paymentInfo, IResult<String> result) {
        // Each pay call replaces the callback, and an answer that arrives later goes to whichever
        // callback is current.
        SdkSession.payCallback = callBack(result);
        if (isUc()) {
            uc().createOrder(paymentInfo);
        } else {
            OwnChannel.pay(paymentInfo);
        }
    }

    public static void commitRoleInfo(RoleInfo roleInfo) {
        // Saved in SdkConfig before the channel dispatch, whichever channel runs.
        SdkConfig.roleCreateTime = roleInfo.getRoleCreateTime();
        if (isUc()) {
            // Uses SdkSession.activity rather than a parameter, so onCreate or init must have run
            // first.
            uc().submitRoleData(SdkSession.activity, roleInfo);
        } else {
            OwnChannel.submitRole(roleInfo);
        }
    }

    public static void exit(Activity activity, OnExitListener listener) {
        sOnExitListener = listener;
        if (isUc()) {
            try {
                // In the uc channel this method does not call exitGame itself; if either exception
                // occurs it is only printed and the game keeps running.
                UCGameSdk.defaultSdk().exit(activity, null);
            } catch (AliLackActivityException | AliNotInitException e) {
                e.printStackTrace();
            }
        } else {
            exitGame();
        }
    }

    /** Tells the game, then finishes every activity and ends the process. */
    public static void exitGame() {
        OnExitListener listener = sOnExitListener;
        if (listener != null) {
            listener.onExit();
        }

        // Requires the app's application class to be JqApplication, or the cast throws
        // ClassCastException; SdkSession.activity must also be set.
        JqApplication baseActivity = (JqApplication) SdkSession.activity.getApplication();
        baseActivity.finishAllActivity();
        // Kills the current process, so no code after this runs.
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static void sendUserOnline() {
        // Only the own channel reports online state; in the uc channel these two calls do nothing.
        if (!isUc()) {
            OwnChannel.online(true);
        }
    }

    public static void sendUserOffline() {
        if (!isUc()) {
            OwnChannel.online(false);
        }
    }

    public static void onStart(Activity activity) {
        // These lifecycle forwards act only in the uc channel; the last three hooks below do
        // nothing in either channel.
        if (isUc()) uc().onStart(activity);
    }

    public static void onRestart(Activity activity) {
        if (isUc()) uc().onRestart(activity);
    }

    public static void onResume(Activity activity) {
        if (isUc()) uc().onResume(activity);
    }

    public static void onPause(Activity activity) {
        if (isUc()) uc().onPause(activity);
    }

    public static void onStop(Activity activity) {
        if (isUc()) uc().onStop(activity);
    }

    public static void onDestroy(Activity activity) {
        if (isUc()) uc().onDestroy(activity);
    }

    public static void onActivityResult(Activity activity, int requestCode, int resultCode, Intent data) {
        if (isUc()) uc().onActivityResult(activity, requestCode, resultCode, data);
    }

    public static void onNewIntent(Activity activity, Intent intent) {
        if (isUc()) uc().onNewIntent(activity, intent);
    }

    public static void onConfigurationChanged(Configuration newConfig) {
    }

    public static void onWindowFocusChanged(boolean hasFocus) {
    }

    public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    }
}
