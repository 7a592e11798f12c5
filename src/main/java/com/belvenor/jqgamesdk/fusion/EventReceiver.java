/*
 * Handles two platform SDK events, 1 and 2. Each one logs a debug line and then shows a localized
 * message through SdkSession: the init_success text for event 1 and the init_fail text for event
 * 2.
 */
package com.belvenor.jqgamesdk.fusion;

import cn.gundam.sdk.shell.even.SDKEventReceiver;
import cn.gundam.sdk.shell.even.Subscribe;

import com.belvenor.jqgamesdk.common.SdkSession;
import com.belvenor.jqgamesdk.utils.LogUtils;
import com.belvenor.jqgamesdk.utils.ResourceUtils;

public class EventReceiver extends SDKEventReceiver {

    //初始化成功通知
    @Subscribe(event = 1)
    private void onInitSucc() {
        LogUtils.debug("====SDKEventReceiver", "initSucc");
        SdkSession.showMessage(ResourceUtils.getString(ResourceUtils.getResId("init_success", "string")));
    }

    //初始化失败通知
    @Subscribe(event = 2)
    private void onInitFailed(String msg) {
        LogUtils.debug("====SDKEventReceiver", "initFailed");
        SdkSession.showMessage(ResourceUtils.getString(ResourceUtils.getResId("init_fail", "string")));
    }

}
