/*
 * Turns one LiveData response from a subclass's loadFromDb into a LiveResource stream exposed by
 * getResult. Construction starts the load on the main thread and emits LOADING. The first response
 * becomes SUCCESS with its data, or ERROR with its code after NetErrorHandler sees it.
 */
package com.seltavia.net.rx_net.livenet;

import androidx.annotation.MainThread;
import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.seltavia.net.rx_net.model.LiveBaseModel;
import com.seltavia.util.concurrent.AppExecutors;

/**
 * 网络LiveData统一解析类
 */
public abstract class NetworkBoundResource<ResultType> {

    private final MediatorLiveData<LiveResource<ResultType>> result = new MediatorLiveData<>();
    private final AppExecutors executor = AppExecutors.getInstance();

    public NetworkBoundResource() {
        // Moves to the main thread when constructed elsewhere, because MediatorLiveData.setValue
        // and addSource must run there.
        if (executor.isMainThread()) {
            //主线程中执行
            load();
        } else {
            executor.executeOnMainThread(this::load);
        }
    }

    private void load() {
        result.setValue(LiveResource.loading(null));
        fetchFromNetwork();
    }

    private void fetchFromNetwork() {
        final LiveData<LiveBaseModel<ResultType>> apiResponse = loadFromDb();
        //网络数据解析成功，验码，数据回调
        result.addSource(apiResponse, response -> {
            // Removing the source on its first emission means only one response is handled, even
            // if the source emits again.
            result.removeSource(apiResponse);
            if (response != null) {
                int code = response.code;
                if (response.success()) {
                    result.setValue(LiveResource.success(response.getData()));
                } else {
                    NetErrorHandler.handleError(response);

                    result.setValue(LiveResource.error(code, null));
                }
            } else {
                // A null response becomes ERROR with code -2, which errorMessage maps to the first
                // text because it is below 2000.
                result.setValue(LiveResource.error(-2, null));
            }
        });
    }

    @MainThread
    protected abstract LiveData<LiveBaseModel<ResultType>> loadFromDb();

    /**
     * 最终数据结果
     */
    public LiveData<LiveResource<ResultType>> getResult() {
        return result;
    }
}
