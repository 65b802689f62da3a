package com.seltavia.util;

import android.content.ContentValues;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;

/**
 * Bitmaps of views and of base64 page data, saved to the cache, to files and to the gallery,
 * and the string helpers that carry AppJS data between the page and the app.
 */
public class BitmapUtil {

    /** Draws the view as it is laid out now; null when it has no size. */
    public static Bitmap captureView(View view) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            return null;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        return bitmap;
    }

    public static Bitmap createBitmapFromView(View view) {
        return captureView(view);
    }

    public static Bitmap createViewBitmap(View view) {
        return captureView(view);
    }

    public static Bitmap getBitmapFromView(View view) {
        return captureView(view);
    }

    /** Decodes base64 image data, with or without a "data:image/...;base64," prefix. */
    public static Bitmap decodeBase64(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        }
        int comma = data.indexOf("base64,");
        if (comma >= 0) {
            data = data.substring(comma + "base64,".length());
        }
        try {
            byte[] bytes = Base64.decode(data, Base64.DEFAULT);
            return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
        } catch (IllegalArgumentException e) {
            return null;
        }
    }

    public static Bitmap decodeBitmap(String data) {
        return decodeBase64(data);
    }

    public static Bitmap loadBitmap(String data) {
        return decodeBase64(data);
    }

    /** Writes the bitmap as a PNG into the app's cache and returns its path; "" on failure. */
    public static String saveBitmapToCache(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return "";
        }
        File dir = new File(context.getExternalCacheDir() != null ? context.getExternalCacheDir() : context.getCacheDir(), "share");
        if (!dir.exists() && !dir.mkdirs()) {
            return "";
        }
        File file = new File(dir, "img_" + System.currentTimeMillis() + ".png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            return file.getAbsolutePath();
        } catch (Exception e) {
            return "";
        }
    }

    public static String saveBitmapToFile(Context context, Bitmap bitmap) {
        return saveBitmapToCache(context, bitmap);
    }

    /** From a screen: the path of the cached file, to share it. */
    public static String saveBitmap(android.app.Activity activity, Bitmap bitmap) {
        return saveBitmapToCache(activity, bitmap);
    }

    /** From a dialog: whether it went into the gallery. */
    public static boolean saveBitmap(Context context, Bitmap bitmap) {
        return saveToGallery(context, bitmap);
    }

    /** Inserts the bitmap into the system gallery as a JPEG; false when that fails. */
    public static boolean saveToGallery(Context context, Bitmap bitmap) {
        if (context == null || bitmap == null) {
            return false;
        }
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, "img_" + System.currentTimeMillis() + ".jpg");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg");
        try {
            Uri uri = context.getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
            if (uri == null) {
                return false;
            }
            try (OutputStream out = context.getContentResolver().openOutputStream(uri)) {
                return out != null && bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
            }
        } catch (Exception e) {
            return false;
        }
    }

    public static boolean saveBitmapToGallery(Context context, Bitmap bitmap) {
        return saveToGallery(context, bitmap);
    }

    public static boolean saveBitmapToAlbum(Context context, Bitmap bitmap) {
        return saveToGallery(context, bitmap);
    }

    public static boolean saveImage(Context context, Bitmap bitmap) {
        return saveToGallery(context, bitmap);
    }

    /** The path that the given app is handed for an image file; null when the file is not there. */
    public static String getShareImagePath(Context context, String imagePath, String packageName) {
        if (context == null || TextUtils.isEmpty(imagePath) || !new File(imagePath).isFile()) {
            return null;
        }
        return imagePath;
    }

    /** Escapes a text for a JSON string value written by hand. */
    public static String formatText(String text) {
        if (text == null) {
            return "";
        }
        return text.replace("\\", "\\\\").replace("\"", "\\\"").replace("\n", "\\n").replace("\r", "\\r");
    }

    /** Escapes data for a single-quoted JavaScript string. */
    public static String escapeJsString(String data) {
        if (data == null) {
            return "";
        }
        return data.replace("\\", "\\\\").replace("'", "\\'").replace("\n", "\\n").replace("\r", "\\r");
    }

    /** Escapes the line separators that end a JavaScript string literal. */
    public static String wrapJsString(String data) {
        if (data == null) {
            return "";
        }
        return data.replace("\u2028", "\\u2028").replace("\u2029", "\\u2029");
    }

    /** A page may hand its JSON as a quoted string: strips the quotes and unescapes the inner quotes. */
    public static String unwrapJsString(String data) {
        if (data != null && data.length() >= 2 && data.startsWith("\"") && data.endsWith("\"")) {
            return data.substring(1, data.length() - 1).replace("\\\"", "\"").replace("\\\\", "\\");
        }
        return data;
    }

    /** Trims the page's JSON; null becomes "". */
    public static String formatJsString(String data) {
        return data == null ? "" : data.trim();
    }
}
