package com.seltavia.net.rx_net.model;

import androidx.annotation.Keep;

/**
 * Envelope of every server answer: a business code and a message beside the payload that each
 * subclass adds as data. Code 200 is success; any other code is a business failure (1002, 1003:
 * login expired, ...) or a local one set by HttpClient (10 to 17, or the HTTP status).
 */
@Keep
public class BaseModel extends AbstractModel {

    public int code;

    private String message;

    @Override
    public boolean success() {
        return code == 200;
    }

    @Override
    public int code() {
        return code;
    }

    @Override
    public String message() {
        return message;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
