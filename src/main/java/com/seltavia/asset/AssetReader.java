/*
 * Loads an asset text file asynchronously through LiveData. The returned LiveData holds a loading
 * resource at once, and an AssetLoadTask run on the AppExecutors executor later posts success or
 * error into it.
 */
package com.seltavia.asset;

import android.content.res.AssetManager;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MediatorLiveData;

import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.util.concurrent.AppExecutors;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

/**
 * Description: json数据读取管理器
 */
public final class AssetReader {

    public static final AssetReader INSTANCE = new AssetReader();

    private AssetReader() {
    }

    /**
     * Must be called on the main thread, because setValue below throws elsewhere.
     */
    public final LiveData<LiveResource<String>> loadJson(AssetManager assetManager, String jsonFileName)  {
        Intrinsics.checkParameterIsNotNull(jsonFileName, "jsonFileName");
        MediatorLiveData<LiveResource<String>> mediatorLiveData = new MediatorLiveData<>();
        Ref.ObjectRef result = new Ref.ObjectRef();
        // An empty start keeps the task's first concatenation equal to the first line.
        result.element = "";
        mediatorLiveData.setValue(LiveResource.loading(null));
        AppExecutors.getInstance().execute(new AssetLoadTask(assetManager, jsonFileName, result, mediatorLiveData));
        return mediatorLiveData;
    }
}
