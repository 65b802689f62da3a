/*
 * Static helpers that return the device's shared public Downloads and Pictures directories on
 * external storage, either as File objects or as absolute path strings.
 */
package com.seltavia.h.storage;

import android.os.Environment;

import java.io.File;

public class StoragePaths {

    public static File getDownloadsDir(){
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS);
    }

    public static String getDownloadsPath(){
        return getDownloadsDir().getAbsolutePath();
    }

    public static File getPicturesDir(){
        return Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
    }

    public static String getPicturesPath(){
        return getPicturesDir().getAbsolutePath();
    }
}
