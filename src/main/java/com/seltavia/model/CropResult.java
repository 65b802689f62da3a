/*
 * Carries a result code and a message, both set at construction, plus an optional URI. Every
 * setter returns the same instance so updates can be chained, and toString prints all three
 * fields. @Keep stops code shrinking from removing or renaming the class.
 */
package com.seltavia.model;

import android.net.Uri;

import androidx.annotation.Keep;

@Keep
public class CropResult {

    private int resultCode;
    private String resultString;

    /**
     * The constructor does not set this field, so it stays null until setResultUri is called, and
     * toString prints it as null.
     */
    private Uri resultUri;

    public CropResult(int resultCode, String resultString) {
        this.resultCode = resultCode;
        this.resultString = resultString;
    }

    public int getResultCode() {
        return resultCode;
    }

    public CropResult setResultCode(int resultCode) {
        this.resultCode = resultCode;
        return this;
    }

    public String getResultString() {
        return resultString;
    }

    public CropResult setResultString(String resultString) {
        this.resultString = resultString;
        return this;
    }

    public Uri getResultUri() {
        return resultUri;
    }

    public CropResult setResultUri(Uri resultUri) {
        this.resultUri = resultUri;
        return this;
    }

    @Override
    public String toString() {
        return "CropResult{" +
                "resultCode=" + resultCode +
                ", resultString='" + resultString + '\'' +
                ", resultUri=" + resultUri +
                '}';
    }
}
