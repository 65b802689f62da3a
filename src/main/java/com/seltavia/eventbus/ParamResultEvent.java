/*
 * Handler base with two type parameters, always built with a null key.
 */
package com.seltavia.eventbus;

public abstract class ParamResultEvent<Param, Result> extends Event {

    protected ParamResultEvent() {
        super(null);
    }
}
