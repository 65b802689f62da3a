/*
 * Abstract result shape with a success flag, a numeric code and a message text.
 */
package com.seltavia.net.rx_net.model;

import androidx.annotation.Keep;

@Keep
public abstract class AbstractModel {

    public abstract boolean success();

    public abstract int code();

    public abstract String message();
}
