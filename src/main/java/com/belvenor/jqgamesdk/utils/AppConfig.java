package com.belvenor.jqgamesdk.utils;

import com.belvenor.jqgamesdk.config.SdkConfig;

public class AppConfig {
    /** Clears the login state before a new login is saved. */
    public static void clear() {
        SdkConfig.token = "";
        SdkConfig.uid = "";
        SdkConfig.userName = "";
        SdkConfig.phone = "";
        SdkConfig.account = "";
    }
}
