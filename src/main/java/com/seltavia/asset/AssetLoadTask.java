/*
 * Reads a named asset file on a background thread and appends its lines, without separators, into
 * a shared string holder. It then posts a success resource carrying the whole text, or an error
 * resource with code -1 if anything throws. AssetReader creates the holder and the LiveData, and
 * schedules this task.
 */
package com.seltavia.asset;

import android.content.res.AssetManager;

import androidx.lifecycle.MediatorLiveData;

import com.seltavia.net.rx_net.livenet.LiveResource;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Reads a json file from the assets line by line and posts its content.
 */
final class AssetLoadTask implements Runnable {
    final AssetManager manager;
    final String jsonFileName;
    /**
     * Holder for the text read so far; AssetReader starts it at "" so the first append yields just
     * the first line.
     */
    final Ref.ObjectRef result;
    final MediatorLiveData liveData;

    AssetLoadTask(AssetManager assetManager, String fileName, Ref.ObjectRef resultRef, MediatorLiveData mediatorLiveData) {
        this.manager = assetManager;
        this.jsonFileName = fileName;
        this.result = resultRef;
        this.liveData = mediatorLiveData;
    }

    @Override
    public final void run() {
        try {
            AssetManager assetManager = this.manager;
            // A null manager falls through to throwNpe; the catch block catches that
            // NullPointerException and posts the error resource.
            if (assetManager != null) {
                // Opening happens inside the try, so a missing file's IOException also ends in the
                // error resource.
                InputStream stream = assetManager.open(this.jsonFileName);
                Intrinsics.checkExpressionValueIsNotNull(stream, "assetManager!!.open(jsonFileName)");
                try (BufferedReader bufferedReader = new BufferedReader(new InputStreamReader(stream))) {
                    while (true) {
                        String line = bufferedReader.readLine();
                        // readLine strips line terminators, so a file of the lines "{", "\"a\":1"
                        // and "}" becomes "{\"a\":1}".
                        if (line == null) {
                            break;
                        }
                        Ref.ObjectRef ref = this.result;
                        String current = (String) ref.element;
                        ref.element = Intrinsics.stringPlus(current, line);
                    }
                }
                // postValue is used because run executes off the main thread, where setValue is
                // not allowed.
                this.liveData.postValue(LiveResource.success((String) this.result.element));
                return;
            }
            //noinspection ConstantConditions
            Intrinsics.throwNpe();
            throw null;
        } catch (Exception e) {
            e.printStackTrace();
            // Every failure maps to code -1 with null data; the exception itself is only printed.
            this.liveData.postValue(LiveResource.error(-1, null));
        }
    }
}
