package com.seltavia.util;

import java.util.regex.Pattern;

/**
 * Checks of what users type into forms (invoice e-mail and tax number).
 */
public final class ValidationUtils {

    private static final Pattern EMAIL = Pattern.compile("^[A-Za-z0-9._%+-]+@[A-Za-z0-9.-]+\\.[A-Za-z]{2,}$");
    /** A taxpayer number: 15, 18 or 20 letters and digits. */
    private static final Pattern TAX_NUMBER = Pattern.compile("^([A-Za-z0-9]{15}|[A-Za-z0-9]{18}|[A-Za-z0-9]{20})$");

    /** A mobile number as it is being typed: empty, or up to 11 digits starting with 1. */
    private static final Pattern PHONE_INPUT = Pattern.compile("^(1[0-9]{0,10})?$");

    private ValidationUtils() {
    }

    public static boolean isEmail(String text) {
        return text != null && EMAIL.matcher(text).matches();
    }

    public static boolean isValidEmail(String text) {
        return isEmail(text);
    }

    public static boolean isValidTaxNumber(String text) {
        return text != null && TAX_NUMBER.matcher(text).matches();
    }

    public static boolean isValidPhoneNumber(String text) {
        return text != null && PHONE_INPUT.matcher(text).matches();
    }
}
