package com.seltavia.rx;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;

import java.util.concurrent.TimeUnit;

/**
 * 节流。在一定时间间隔内只响应最后一次触发
 */
public class ThrottleUtils {

    /**
     * 节流。在一定时间间隔内只响应最后一次触发
     *
     * @param emitterSource 被观察者
     * @param consumer      观察者
     * @param circleTime    检测时间间隔，单位秒
     * @return the subscription, which the caller disposes when the consumer's screen goes; its
     * timer runs until then. Null when nothing was subscribed.
     */
    public static Disposable throttleSubscribe(EmitterSource emitterSource, Consumer consumer, long circleTime) {

        // With a null argument nothing is subscribed and no error is raised.
        if (emitterSource == null || consumer == null) {
            return null;
        }

        // Delivers only the last item of each circleTime-second window, on the main thread. For
        // example, with 2 s and items at 0.5 s and 1.5 s, only the 1.5 s item arrives.
        return Observable.create(emitterSource)
                .throttleLast(circleTime, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(consumer);
    }
}
