/*
 * Feeds values pushed through emit into an Observable. subscribe stores the latest subscriber's
 * emitter, and values sent before any subscription are dropped.
 */
package com.seltavia.rx;

import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;

/**
 * 事件发射器的实现
 */
public class EmitterSource<T> implements ObservableOnSubscribe<T> {
    private ObservableEmitter<T> emitter;

    @Override
    public void subscribe(ObservableEmitter<T> observableEmitter) throws Exception {
        // A new subscription replaces the stored emitter, so only the latest subscriber receives
        // later values.
        this.emitter = observableEmitter;
    }

    public void emit(T t) {
        ObservableEmitter<T> current = this.emitter;
        if (current != null) {
            current.onNext(t);
        }
    }
}
