/*
 * Builds and locates download files: md5 hashes a string to lowercase hex, buildFileName turns a
 * URL into that hash plus the URL's extension, and getDownloadFile creates the named file in a
 * fixed folder under the downloads path.
 */
package com.seltavia.util;

import android.text.TextUtils;

import com.seltavia.h.storage.StoragePaths;

import java.io.File;
import java.io.IOException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class FileUtils {

    /**
     * 获取字符串MD5值
     *
     * @param content 需要获取md5值的内容
     * @return md5 content
     */
    public static String md5(String content) {
        // Null or empty input returns "", which buildFileName replaces with a timestamp.
        if (TextUtils.isEmpty(content)) {
            return "";
        }

        try {
            String cacheKey;
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(content.getBytes());
            StringBuilder sb = new StringBuilder();
            for (byte b : bytes) {
                // Masking with 0xFF maps byte -1 to 255, giving "ff", and one-digit output such as
                // "a" is padded to "0a", so the 16 digest bytes always give 32 characters.
                String temp = Integer.toHexString(b & 0xFF);
                if (temp.length() == 1) {
                    temp = "0" + temp;
                }
                sb.append(temp);
            }
            cacheKey = sb.toString();
            return cacheKey;
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return "";
    }


    /**
     * Returns null when the downloads path is empty or file creation throws; an empty fileName
     * returns the folder itself.
     */
    public static File getDownloadFile(String fileName) {
        File targetFile = null;
        try {
            String path = StoragePaths.getDownloadsPath();
            if (!TextUtils.isEmpty(path)) {
                File downloadFile = new File(path, "exampleapp/Download");
                if (!downloadFile.exists()) {
                    downloadFile.mkdirs();
                }
                if (TextUtils.isEmpty(fileName)) {
                    return downloadFile;
                }

                File newFile = new File(downloadFile, fileName);
                if (!newFile.exists()) {
                    newFile.createNewFile();
                }
                targetFile = newFile;
            }
        } catch (IOException e) {
            e.printStackTrace();
        }

        return targetFile;
    }


    public static String buildFileName(String url, int type) {
        // 将文件名进行md5构建
        String fileName;
        // Type 100 adds the current time so each call gets a fresh name; other types map equal
        // URLs to equal names.
        if (type == 100) {
            fileName = md5(url + System.currentTimeMillis());
        } else {
            fileName = md5(url);
        }
        if (TextUtils.isEmpty(fileName)) {
            fileName = String.valueOf(System.currentTimeMillis());
        }

        // 增加文件后缀
        String suffixSource = TextUtils.isEmpty(url) ? "" : url.replaceAll("(?s)[?#].*", "");
        // Only the last path segment is checked for a dot, after query and fragment are cut, so
        // "v1.2/file" adds no suffix.
        suffixSource = suffixSource.substring(suffixSource.lastIndexOf("/") + 1);
        if (suffixSource.contains(".")) {
            // Text after the last dot of the last path segment, lowercased, so "a/b.PNG" gives ".png".
            fileName += suffixSource.substring(suffixSource.lastIndexOf(".")).trim().toLowerCase();
        }
        return fileName;
    }


    public static boolean fileExists(File file) {
        return file != null && file.exists();
    }
}
