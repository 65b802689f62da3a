/*
 * Callback contract for download progress, the finished file, or failure.
 */
package com.seltavia.net.callback;

import java.io.File;

public interface DownloadListener {

    void onDownloadProgress(long download, long total);

    void onDownloadCompleted(File file);

    void onFail(String message);

}
