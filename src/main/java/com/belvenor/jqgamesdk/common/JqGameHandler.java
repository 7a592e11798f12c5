package com.belvenor.jqgamesdk.common;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.config.SdkConfig;
import com.belvenor.jqgamesdk.result.ICallBack;
import com.belvenor.jqgamesdk.utils.LogUtils;

/** The SDK's own channel: where its login screens deliver their result. */
public class JqGameHandler {
    public static ICallBack<LoginInfo> loginCallback;

    public static void onRealNameVerified() {
        SdkConfig.realNameVerified = true;
        LogUtils.debug("JqGameHandler", "real name verified");
    }

    /** The server marked the player offline (play time used up): the game is told to log out. */
    public static void handleOffline() {
        if (JqGame.sSwitchAccountListener != null) {
            JqGame.sSwitchAccountListener.onLogout();
        }
    }
}
