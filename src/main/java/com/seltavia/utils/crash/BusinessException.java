/*
 * Runtime exception whose message is the Gson string that a BusExceptionBean builds from a title,
 * content text and key-value map.
 */
package com.seltavia.utils.crash;

import androidx.annotation.Keep;

import com.seltavia.model.crash.BusExceptionBean;

import java.util.Map;

@Keep
public class BusinessException extends RuntimeException {
    public BusinessException(String title, String content, Map<?, ?> kv) {
        super(new BusExceptionBean(title, content, kv).getGsonString());
    }
}
