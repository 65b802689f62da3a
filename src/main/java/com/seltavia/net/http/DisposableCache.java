/*
 * Groups RxJava Disposables under string keys in a process-wide singleton, so everything
 * registered for one key can be disposed together. add2 appends to a key's list, and disposeAll
 * disposes that list and forgets it.
 */
package com.seltavia.net.http;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.WeakHashMap;

/**
 * 用来维护订阅，取消订阅等管理的
 * <p>
 * 使用WeakHashMap，当key键没有任何引用时，就会在集合内将其删除
 */
public class DisposableCache {

    /**
     * Each key maps to a list kept in insertion order. Adding the same Disposable twice stores it
     * twice.
     */
    private WeakHashMap<String, List<Disposable>> disposables = new WeakHashMap<>();

    public static DisposableCache getInstance(){

        return SingletonHolder.INSTANCE;
    }

    /**
     * Holder idiom: INSTANCE is created lazily, and thread-safely by class initialization, on the
     * first getInstance call.
     */
    private static class SingletonHolder{

        private static final DisposableCache INSTANCE = new DisposableCache();
    }

    private DisposableCache(){

    }

    public void add2(String key, Disposable disposable) {
        
        if (disposables.get(key) != null) {
            disposables.get(key).add(disposable);
        } else {
            List<Disposable> list = new ArrayList<>();
            list.add(disposable);
            disposables.put(key, list);
        }
    }

    /**
     * An unknown key is a no-op. After removal, a later add2 for the same key starts a fresh list.
     */
    public void disposeAll(String key) {
        
        if (disposables.containsKey(key)) {
            List<Disposable> bList = disposables.get(key);
            if (bList != null) {
                for (Disposable disposable : bList) {
                    if (!disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            }
            disposables.remove(key);
        }
    }
}
