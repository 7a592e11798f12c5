package com.belvenor.jqgamesdk.config;

/** The SDK's login state, shared by the channels and the login screens. */
public class SdkConfig {
    public static String token = "";
    public static String account = "";
    public static String phone = "";
    public static String uid = "";
    public static String userName = "";
    public static String loginUser = "";
    public static String fusionToken = "";
    public static String roleCreateTime = "";
    /** Whom a player of a closed account contacts, and how. */
    public static String closedNoticeContact = "";
    public static String closedNoticeDetail = "";
    public static boolean skipRealName = false;
    public static boolean realNameVerified = false;
    public static boolean isAdult = false;
    /** Set by a logout: the next own-channel login opens the saved accounts instead of logging in again. */
    public static boolean loggedOut = false;
}
