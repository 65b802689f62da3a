/*
 * A MutableLiveData whose values come from a source LiveData that can be swapped. It observes the
 * source only while it has active observers, and re-emits each source value unless it is the same
 * non-null object it last re-emitted.
 */
package com.seltavia.viewmodel.live;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

/**
 * Description: 目的为了可更改LiveData源的LiveData
 */
public class SwitchableLiveData<T> extends MutableLiveData<T> {

    //为新的数据源是否为旧的数据源实现过滤
    private T lastValue;

    //数据源
    private LiveData<T> source;

    private final Observer<T> observer = new Observer<T>() {
        @Override
        public void onChanged(T value) {

            //为新的数据源是否为旧的数据源实现过滤
            if (value != null && value == lastValue){
                return;
            }

            lastValue = value;
            setValue(value);
        }
    };

    /**
     * Keeps the source reference, so the next onActive attaches to the same source again.
     */
    public void detachSource(){

        if (source != null){
            source.removeObserver(observer);
        }
    }

    public void setSource(LiveData<T> newSource){

        // Setting the current source again is a no-op, so the observer is not added twice.
        if (source == newSource){
            return;
        }
        if (source != null){
            source.removeObserver(observer);
        }
        source = newSource;

        // When inactive, the source is attached later in onActive instead.
        if (hasActiveObservers()){
            source.observeForever(observer);
        }
    }

    @Override
    protected void onActive() {
        super.onActive();
        if (source != null){
            source.observeForever(observer);
        }
    }

    @Override
    protected void onInactive() {
        super.onInactive();
        if (source != null){
            source.removeObserver(observer);
        }
    }
}
