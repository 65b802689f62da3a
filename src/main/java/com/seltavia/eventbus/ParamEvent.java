/*
 * Handler base whose onEvent receives one value delivered by postWithParam.
 */
package com.seltavia.eventbus;

public abstract class ParamEvent<Param> extends Event {

    public ParamEvent(String key) {
        super(key);
    }

    public abstract void onEvent(Param param);

}
