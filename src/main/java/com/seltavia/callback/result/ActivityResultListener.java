/*
 * ActivityResult subtype that receives the request code, result code and returned Intent.
 */
package com.seltavia.callback.result;

import android.content.Intent;

/**
 * onActivityResult * <br>
 */
public interface ActivityResultListener extends ActivityResult {

    void onActivityResult(int requestCode, int resultCode, Intent data);
}
