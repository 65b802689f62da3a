/*
 * Builds styled text by joining SpannableStrings in order and by colouring a whole string in
 * place.
 */
package com.seltavia.util;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;

public class SpannableUtils {
    public static SpannableStringBuilder concatSpannable(SpannableString... spannables) {
        // append carries each part's spans over, so every piece keeps its own colour. Calling with
        // no arguments returns an empty builder.
        SpannableStringBuilder builder = new SpannableStringBuilder();
        for (SpannableString span : spannables) {
            builder.append(span);
        }
        return builder;
    }

    public static SpannableString setForegroundColor(SpannableString spannableString, int color) {
        // Changes the given instance and returns it; null comes back as null.
        if (spannableString == null) {
            return null;
        }
        // EXCLUSIVE_EXCLUSIVE keeps text later inserted at either end uncoloured.
        spannableString.setSpan(new ForegroundColorSpan(color), 0, spannableString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        return spannableString;
    }
}
