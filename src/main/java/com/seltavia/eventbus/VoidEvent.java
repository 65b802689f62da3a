/*
 * Handler base whose no-argument onEvent is called by post.
 */
package com.seltavia.eventbus;

public abstract class VoidEvent extends Event {

    public VoidEvent(String key) {
        super(key);
    }

    public abstract void onEvent();
}
