/*
 * Gives every screen model one MediatorLiveData that stays active for the model's whole life. The
 * constructor registers a do-nothing forever observer, and onCleared removes it. Both calls log
 * the concrete subclass name with the instance hash code. LiveData requires observeForever and
 * removeObserver to run on the main thread, so this constructor and onCleared must run there.
 */
package com.seltavia.mvvm;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.AndroidViewModel;
import androidx.lifecycle.MediatorLiveData;
import androidx.lifecycle.Observer;

import com.seltavia.util.LogUtil;
import com.seltavia.util.concurrent.ViewModelConfig;

public class BaseViewModel extends AndroidViewModel {
    protected final MediatorLiveData<Object> mediatorLiveData;
    private volatile Observer<Object> foreverObserver;
    private final String className;

    public BaseViewModel(@NonNull Application application) {
        super(application);
        mediatorLiveData = new MediatorLiveData<>();
        foreverObserver = new Observer<Object>() {
            @Override
            public void onChanged(Object data) {
                // Only keeps the mediator active; values are not consumed here.
            }
        };
        // A MediatorLiveData only observes sources added with addSource while it has an active
        // observer, so this permanent observer keeps those sources running even with no screen
        // watching.
        mediatorLiveData.observeForever(foreverObserver);
        // getSimpleName on the runtime class gives the subclass name, for example
        // "MyIssueViewModel", so the log shows which model was created.
        className = getClass().getSimpleName();
        LogUtil.debugWithTag(ViewModelConfig.TAG, className + "==init==" + hashCode());
    }

    @Override
    protected void onCleared() {
        super.onCleared();
        // Without this removal, the forever observer would stay registered after the model is
        // cleared and would keep the mediator active.
        mediatorLiveData.removeObserver(foreverObserver);
        LogUtil.debugWithTag(ViewModelConfig.TAG, className + "==onCleared==" + hashCode());
    }
}
