package com.syroren.cn;

import java.util.regex.Pattern;

/**
 * Input checks for the login and binding forms. A phone number is a mainland mobile number: 11
 * digits starting with 1. Each pair of names the forms use (isNumber/isPhone,
 * isLengthValid/isMobileNumber, isValidPhone/isMobileFormat) makes that one check.
 */
public class Validator {

    private static final Pattern MOBILE = Pattern.compile("^1\\d{10}$");
    private static final Pattern EMAIL = Pattern.compile("^[\\w.+-]+@[\\w-]+(\\.[\\w-]+)+$");

    /**
     * Digits only; the password form checks these as phone numbers and anything else as an e-mail.
     */
    public static boolean isNumber(String text) {
        return text.matches("\\d+");
    }

    public static boolean isPhone(String text) {
        return MOBILE.matcher(text).matches();
    }

    public static boolean isLengthValid(String text) {
        return isPhone(text);
    }

    public static boolean isMobileNumber(String text) {
        return isPhone(text);
    }

    public static boolean isValidPhone(String text) {
        return isPhone(text);
    }

    public static boolean isMobileFormat(String text) {
        return isPhone(text);
    }

    public static boolean isEmail(String text) {
        return EMAIL.matcher(text).matches();
    }
}
