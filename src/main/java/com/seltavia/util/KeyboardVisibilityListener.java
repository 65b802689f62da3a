/*
 * Infers soft keyboard visibility from layout changes: registered on the root view's tree observer
 * at construction, it compares the root height with the visible window frame on every global
 * layout and tells each non-null added listener only when the shown or hidden state flips.
 */
package com.seltavia.util;

import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import java.util.LinkedList;
import java.util.List;

public class KeyboardVisibilityListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyboardListener
    {
        void onKeyboardShown(int visibleHeight);
        void onKeyboardHidden();
    }

    private boolean keyboardShown;
    private final View rootView;
    
    private final List<KeyboardListener> listeners = new LinkedList<>();

    public KeyboardVisibilityListener(View activityRootView)
    {
        this(activityRootView, false);
    }

    /**
     * keyboardShown sets the starting state, so passing true means the first notification can only
     * be a hide.
     */
    public KeyboardVisibilityListener(View activityRootView, boolean keyboardShown)
    {
        this.rootView = activityRootView;
        this.keyboardShown = keyboardShown;
        this.rootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
    }
    
    private void notifyKeyboardShown(int visibleHeight) {
        for (KeyboardListener listener : listeners) {
            if (null != listener)
                listener.onKeyboardShown(visibleHeight);
        }
    }
    
    private void notifyKeyboardHidden() {
        for (KeyboardListener listener : listeners) {
            if (null != listener)
                listener.onKeyboardHidden();
        }
    }
    
    public void addListener(KeyboardListener listener) {
        listeners.add(listener);
    }

    @Override
    public void onGlobalLayout() {
        final Rect r = new Rect();
        rootView.getWindowVisibleDisplayFrame(r);

         // A 2000 px root with a 1200 px visible frame gives 800, above 500, so listeners get
         // onKeyboardShown(1200); the threshold is raw pixels, and a difference of exactly 500
         // changes nothing.
         int heightDiff = rootView.getRootView().getHeight() - (r.bottom - r.top);
        String value1 = "activityRootView.getRootView().getHeight():" + rootView.getRootView().getHeight();
        String value2 = "r.bottom - r.top:" + (r.bottom - r.top);
        String value3 = "heightDiff:" + heightDiff;

        // 需要调整大于500
        if (!keyboardShown && heightDiff > 500) {
            keyboardShown = true;
            notifyKeyboardShown(r.bottom - r.top);
        }
        else if (keyboardShown && heightDiff < 500) {
            keyboardShown = false;
            notifyKeyboardHidden();
        }
    }
}
