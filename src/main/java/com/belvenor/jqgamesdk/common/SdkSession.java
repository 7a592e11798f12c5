package com.belvenor.jqgamesdk.common;

import android.app.Activity;
import android.content.Context;

import com.belvenor.jqgamesdk.bean.cp.LoginInfo;
import com.belvenor.jqgamesdk.result.ICallBack;
import com.belvenor.jqgamesdk.utils.ToastUtils;

/** The game's activity and the callbacks of the login and payment under way. */
public class SdkSession {
    public static Activity activity;
    public static Context context;
    public static ICallBack<LoginInfo> loginCallback;
    public static ICallBack<String> payCallback;

    public static void showMessage(String message) {
        ToastUtils.show(message);
    }
}
