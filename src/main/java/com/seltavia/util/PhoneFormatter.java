package com.seltavia.util;

import android.text.TextUtils;

/**
 * Phone number display: spaced for reading, masked where the number is only hinted at.
 */
public final class PhoneFormatter {
    private PhoneFormatter() {
    }

    /** The text with every target replaced; null stays null. */
    public static String replaceAll(String text, String target, String replacement) {
        return text == null ? null : text.replace(target, replacement);
    }

    /** An 11-digit mobile as "138 1234 5678"; other text unchanged, null as "". */
    public static String format(String mobile) {
        if (mobile == null) {
            return "";
        }
        if (mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + " " + mobile.substring(3, 7) + " " + mobile.substring(7);
    }

    /** The middle four digits of an 11-digit mobile hidden: "138****5678"; other text unchanged. */
    public static String maskMobile(String mobile) {
        if (TextUtils.isEmpty(mobile) || mobile.length() != 11) {
            return mobile;
        }
        return mobile.substring(0, 3) + "****" + mobile.substring(7);
    }

    /** Same as maskMobile, with null as "". */
    public static String mask(String mobile) {
        return mobile == null ? "" : maskMobile(mobile);
    }
}
