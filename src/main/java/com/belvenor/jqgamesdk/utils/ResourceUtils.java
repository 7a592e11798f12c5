/*
 * Gives static access to the SDK's Android context, looked up from SdkSession. Resource lookups go
 * by name through that context. The class also holds the phone and generated-account checks, a
 * time-to-seconds parser and the jq_accounts preferences that account records share.
 */
package com.belvenor.jqgamesdk.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.belvenor.jqgamesdk.common.SdkSession;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Locale;
import java.util.regex.Pattern;

/** Resource lookups by name, and the small checks the login screens share. */
public class ResourceUtils {
    /**
     * Eleven digits with a leading 1: "12345678901" matches, while "+12345678901" and "1234" do
     * not.
     */
    private static final Pattern PHONE = Pattern.compile("^1\\d{10}$");
    /** Accounts that visitor registration hands out: letters then digits, no phone bound. */
    private static final Pattern GENERATED_ACCOUNT = Pattern.compile("^[a-z]+\\d+$");

    public static Context getContext() {
        // The application context of the session activity is preferred; SdkSession.context is used
        // only when there is no activity.
        return SdkSession.activity != null ? SdkSession.activity.getApplicationContext() : SdkSession.context;
    }

    public static int getResId(String name, String type) {
        Context context = getContext();
        // getIdentifier returns 0 for an unknown name, and passing 0 to getString then throws
        // Resources.NotFoundException.
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static String getString(int id) {
        return getContext().getString(id);
    }

    public static String getFormattedString(int id, Object... args) {
        return getContext().getString(id, args);
    }

    public static int getInteger(int id) {
        return getContext().getResources().getInteger(id);
    }

    public static float getDimension(int id) {
        return getContext().getResources().getDimension(id);
    }

    public static boolean isValidAccount(String account) {
        // Only lower-case letters followed by digits pass: "abc123" is valid, but "abc", "123abc"
        // and "Abc123" are not.
        return !TextUtils.isEmpty(account) && GENERATED_ACCOUNT.matcher(account).matches();
    }

    public static boolean isPhoneNumber(String phone) {
        return phone != null && PHONE.matcher(phone).matches();
    }

    /** Seconds since the epoch of a "yyyy-MM-dd HH:mm:ss" time, or of a number given in seconds; 0 when empty. */
    public static long toTimestamp(String time) {
        if (TextUtils.isEmpty(time)) {
            return 0;
        }
        // Digits alone are taken as seconds already: "42" returns 42.
        if (TextUtils.isDigitsOnly(time)) {
            return Long.parseLong(time);
        }
        try {
            // The text is parsed in the device's default time zone, and dividing milliseconds by
            // 1000 drops the fraction of a second.
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(time).getTime() / 1000;
        } catch (ParseException e) {
            return 0;
        }
    }

    /** Forgets the saved accounts. */
    public static void clearAccountRecord() {
        // This clears the whole jq_accounts file, including the keys LoginTypeStore writes.
        accounts().edit().clear().apply();
    }

    public static SharedPreferences accounts() {
        return getContext().getSharedPreferences("jq_accounts", Context.MODE_PRIVATE);
    }
}
