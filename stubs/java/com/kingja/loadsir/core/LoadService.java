// Stand-in for LoadSir's LoadService (not served by any registry here): puts a frame where the
// target view was and switches that frame between the target and the state layouts.
package com.kingja.loadsir.core;

import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.kingja.loadsir.callback.Callback;
import com.kingja.loadsir.callback.SuccessCallback;

import java.util.HashMap;
import java.util.Map;

public class LoadService<T> {
    private final LoadSir loadSir;
    private final View target;
    private final FrameLayout loadLayout;
    private final Callback.OnReloadListener onReloadListener;
    private final Convertor<T> convertor;
    private final Map<Class<? extends Callback>, View> stateViews = new HashMap<>();

    LoadService(LoadSir loadSir, View target, Callback.OnReloadListener onReloadListener, Convertor<T> convertor) {
        this.loadSir = loadSir;
        this.target = target;
        this.onReloadListener = onReloadListener;
        this.convertor = convertor;
        loadLayout = new FrameLayout(target.getContext());
        ViewGroup parent = (ViewGroup) target.getParent();
        if (parent != null) {
            int index = parent.indexOfChild(target);
            ViewGroup.LayoutParams params = target.getLayoutParams();
            parent.removeView(target);
            parent.addView(loadLayout, index, params);
        }
        loadLayout.addView(target, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        if (loadSir.defaultCallback != null) {
            showCallback(loadSir.defaultCallback);
        }
    }

    public FrameLayout getLoadLayout() {
        return loadLayout;
    }

    public void showWithConvertor(T t) {
        // In this stub a null convertor ends in a NullPointerException; the library throws an
        // IllegalArgumentException saying no convertor was set.
        showCallback(convertor.map(t));
    }

    /**
     * In this stub this must run on the main thread; the library's layout posts a call from
     * another thread to the main thread.
     */
    private void showCallback(Class<? extends Callback> state) {
        boolean success = state == null || SuccessCallback.class.isAssignableFrom(state);
        target.setVisibility(success ? View.VISIBLE : View.GONE);
        for (View view : stateViews.values()) {
            view.setVisibility(View.GONE);
        }
        if (success) {
            return;
        }
        View view = stateViews.get(state);
        if (view == null) {
            view = createStateView(state);
            stateViews.put(state, view);
            loadLayout.addView(view, new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
        view.setVisibility(View.VISIBLE);
    }

    private View createStateView(Class<? extends Callback> state) {
        if (!loadSir.callbacks.contains(state)) {
            throw new IllegalArgumentException(state.getName() + " was not added to LoadSir");
        }
        Callback callback;
        try {
            callback = state.getDeclaredConstructor().newInstance();
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot create " + state.getName(), e);
        }
        View view = callback.createView(loadLayout);
        // The default state (loading) has nothing to retry; every other state retries on a tap.
        if (state != loadSir.defaultCallback && onReloadListener != null) {
            view.setOnClickListener(onReloadListener::onReload);
        }
        return view;
    }
}
