package com.belvenor.jqgamesdk.utils;

/** Keeps the login event type (visitor, mobile, account). */
public class EventUtils {
    public static String eventType = "";

    public static void updateEventType(String type) {
        eventType = type;
    }

    public static void report(String type) {
        updateEventType(type);
        LogUtils.debug("EventUtils", "report " + type);
    }
}
