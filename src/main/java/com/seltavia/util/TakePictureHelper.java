/*
 * Built through Builder with the live data to post into, a helper starts one of three intents from
 * a fragment, and the caller must forward that fragment's onActivityResult here. The request code
 * then decides where the resulting uri comes from. The photo uri is held in a field between
 * takePhoto and its result, so a second takePhoto before the first result replaces it.
 */
package com.seltavia.util;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import androidx.core.content.FileProvider;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.MutableLiveData;

import com.seltavia.model.CropResult;

import java.io.File;

/**
 * Takes a photo, picks one from the album or records a video for a web page's file chooser,
 * and posts what was got to the live data it was built with (a null uri when nothing was got).
 */
public class TakePictureHelper {
    /**
     * The three codes differ from one another, so onActivityResult can tell which request a result
     * answers and ignore any other request's result.
     */
    public static final int REQUEST_TAKE_PHOTO = 0x301;
    public static final int REQUEST_ALBUM = 0x302;
    public static final int REQUEST_VIDEO = 0x303;

    private MutableLiveData<CropResult> liveData;
    /**
     * Set by takePhoto. With EXTRA_OUTPUT the camera writes to this file and its result intent may
     * carry no data uri, so this stored uri is what a photo result reports.
     */
    private Uri photoUri;

    private TakePictureHelper() {
    }

    public void takePhoto(Fragment fragment) {
        // When getExternalCacheDir returns null, the photo goes to the internal cache directory
        // instead.
        File dir = fragment.requireContext().getExternalCacheDir() != null
                ? fragment.requireContext().getExternalCacheDir() : fragment.requireContext().getCacheDir();
        // The authority string has to match the FileProvider declared for the app, or
        // getUriForFile throws.
        photoUri = FileProvider.getUriForFile(fragment.requireContext(), "com.seltavia.fileprovider",
                new File(dir, "photo_" + System.currentTimeMillis() + ".jpg"));
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        intent.putExtra(MediaStore.EXTRA_OUTPUT, photoUri);
        start(fragment, intent, REQUEST_TAKE_PHOTO);
    }

    public void chooseFromAlbum(Fragment fragment) {
        Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        intent.setType("image/*");
        start(fragment, intent, REQUEST_ALBUM);
    }

    public void recordVideo(Fragment fragment) {
        start(fragment, new Intent(MediaStore.ACTION_VIDEO_CAPTURE), REQUEST_VIDEO);
    }

    private void start(Fragment fragment, Intent intent, int requestCode) {
        try {
            fragment.startActivityForResult(intent, requestCode);
        } catch (RuntimeException e) {
            // If no activity can take the intent, startActivityForResult throws
            // ActivityNotFoundException, a RuntimeException, and the observer still receives a
            // cancelled result with a null uri.
            post(Activity.RESULT_CANCELED, null);
        }
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode != REQUEST_TAKE_PHOTO && requestCode != REQUEST_ALBUM && requestCode != REQUEST_VIDEO) {
            return;
        }
        Uri uri = null;
        if (resultCode == Activity.RESULT_OK) {
            // A photo reports the stored photoUri, while album and video report the intent's data
            // uri. Any result other than RESULT_OK leaves uri null.
            uri = requestCode == REQUEST_TAKE_PHOTO ? photoUri : (data != null ? data.getData() : null);
        }
        post(resultCode, uri);
    }

    private void post(int resultCode, Uri uri) {
        if (liveData != null) {
            // With no live data set, the result is dropped. LiveData.setValue has to run on the
            // main thread, where activity results arrive.
            liveData.setValue(new CropResult(resultCode, uri != null ? uri.toString() : null).setResultUri(uri));
        }
    }

    public static class Builder {
        private MutableLiveData<CropResult> liveData;

        public Builder setLiveData(MutableLiveData<CropResult> liveData) {
            this.liveData = liveData;
            return this;
        }

        /**
         * Without a call to setLiveData, the built helper drops every result.
         */
        public TakePictureHelper build() {
            TakePictureHelper helper = new TakePictureHelper();
            helper.liveData = liveData;
            return helper;
        }
    }
}
