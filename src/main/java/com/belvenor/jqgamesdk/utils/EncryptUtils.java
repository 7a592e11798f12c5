package com.belvenor.jqgamesdk.utils;

/** The password as the server takes it: hashed, never sent in plain text. */
public class EncryptUtils {
    public static String encrypt(String password) {
        return HashUtils.hash(password);
    }
}
