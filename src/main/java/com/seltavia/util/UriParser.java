/*
 * Wraps Uri.parse so that a null or empty string gives null instead.
 */
package com.seltavia.util;

import android.net.Uri;
import android.text.TextUtils;

public class UriParser {

    public static Uri parseUri(String uri){
        if(TextUtils.isEmpty(uri)){
            return null;
        }
        return Uri.parse(uri);
    }
}
