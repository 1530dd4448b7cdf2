package com.brivetro.literature.utils;

import android.text.TextUtils;

import java.util.regex.Pattern;

/**
 * Checks user input before it is sent.
 */
public class InputValidator {

    /**
     * A mainland mobile number: 11 digits starting with 13 to 19.
     */
    private static final Pattern PHONE = Pattern.compile("^1[3-9]\\d{9}$");

    /**
     * 6 to 20 characters with at least two of letters, digits and other characters, as the hint
     * on the password screen says.
     */
    private static final Pattern PASSWORD = Pattern.compile(
            "^(?![a-zA-Z]+$)(?!\\d+$)(?![^a-zA-Z\\d]+$)\\S{6,20}$");

    /**
     * 4 to 20 letters, digits or underscores, starting with a letter.
     */
    private static final Pattern USERNAME = Pattern.compile("^[a-zA-Z][a-zA-Z0-9_]{3,19}$");

    public static boolean isValidPhone(String phone) {
        return !TextUtils.isEmpty(phone) && PHONE.matcher(phone).matches();
    }

    public static boolean isValidPassword(String password) {
        return !TextUtils.isEmpty(password) && PASSWORD.matcher(password).matches();
    }

    public static boolean isValidUsername(String username) {
        return !TextUtils.isEmpty(username) && USERNAME.matcher(username).matches();
    }
}
