/*
 * Turns any CharSequence into a SpannableString through a single shared instance, mapping null to
 * an empty string first so valueOf never receives null.
 */
package com.seltavia.util;

import android.text.SpannableString;

public final class SpannableHelper {
    public static final SpannableHelper INSTANCE = new SpannableHelper();

    private SpannableHelper() {
    }

    public final SpannableString toSpannable(CharSequence charSequence) {
        SpannableString spannableString;
        if (charSequence == null) {
            charSequence = "";
        }
        spannableString = SpannableString.valueOf(charSequence);
        return spannableString;
    }
}
