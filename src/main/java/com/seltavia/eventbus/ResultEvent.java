/*
 * Handler base with one type parameter, always built with a null key.
 */
package com.seltavia.eventbus;

public abstract class ResultEvent<Result> extends Event {

    protected ResultEvent() {
        super(null);
    }

}
