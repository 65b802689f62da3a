/*
 * Wraps a response body so that reading it reports cumulative downloaded bytes to a
 * DownloadListener. Content type and length pass through to the wrapped body. source() lazily
 * wraps the underlying source once in a counting ForwardingSource, and each read reports progress
 * as the consumer pulls bytes.
 */
package com.seltavia.network.api.progress;

import okhttp3.MediaType;
import okhttp3.ResponseBody;

import java.io.IOException;

import okio.Buffer;
import okio.BufferedSource;
import okio.ForwardingSource;
import okio.Okio;
import okio.Source;

import com.seltavia.net.callback.DownloadListener;

/**
 * 下载基于okhttp和retrofit2
 */
public class ProgressResponseBody extends ResponseBody {
    private ResponseBody responseBody;//实际的待包装响应体
    private DownloadListener listener;//进度回调接口
    private BufferedSource bufferedSource;//包装完成的BufferedSource

    /**
     * 构造函数，赋值
     *
     * @param responseBody 待包装的响应体
     * @param listener     传入的进度回调接口
     */
    public ProgressResponseBody(ResponseBody responseBody, DownloadListener listener) {
        // The listener may be null, in which case reads pass through without callbacks.
        this.responseBody = responseBody;
        this.listener = listener;
    }

    /**
     * 重写调用实际的响应体的contentType
     *
     * @return MediaType
     */
    @Override
    public MediaType contentType() {
        return responseBody.contentType();
    }

    /**
     * 重写调用实际的响应体的contentLength
     *
     * @return contentLength
     */
    @Override
    public long contentLength() {
        return responseBody.contentLength();
    }

    /**
     * 重写进行包装source
     *
     * @return BufferedSource
     */
    @Override
    public BufferedSource source() {
        // Cached so that repeated source() calls share one counter. Rewrapping would restart
        // totalBytesRead at zero.
        if (bufferedSource == null) {
            //包装
            bufferedSource = Okio.buffer(wrapSource(responseBody.source()));
        }
        return bufferedSource;
    }

    /**
     * 包装完成的BufferedSource
     * 使用okio对内部的消耗流下载大文件时动态注入监听器来获取进度,显然我们需要自定义一个Source
     * @param source 正在使用的Source
     * @return 需要重写的Source
     */
    private Source wrapSource(Source source) {
        
        // The running total lives in this anonymous source, so each wrap has its own count.
        return new ForwardingSource(source) {
            //当前读取大小
            long totalBytesRead = 0L;

            // The listener fires on every read, including the final -1. For a contentLength of
            // 1000 and reads of 400, 600 and -1, it receives (400,1000), (1000,1000) and
            // (1000,1000).
            @Override
            public long read(Buffer sink, long byteCount) throws IOException {
                
                //读取下载的文件内容
                long bytesRead = super.read(sink, byteCount);
                // read() 返回此次读取的字节数，并将该字节存入sink中，回调进度信息
                // 读取完毕时返回 -1
                totalBytesRead += bytesRead != -1 ? bytesRead : 0;
                //回调，如果contentLength()不知道长度，会返回-1
                if (listener != null)
                    listener.onDownloadProgress(totalBytesRead, contentLength());
                return bytesRead;
            }
        };
    }
}
