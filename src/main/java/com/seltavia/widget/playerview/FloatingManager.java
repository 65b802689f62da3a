/*
 * Process-wide holder that places one BaseFloatingView into the decor view of the current
 * activity. A caller supplies an IFloatingShowControler, which decides through addAttach and
 * needShow whether the view may appear. The caller also supplies the page class name, which is
 * handed to the view on each attach. attach(Activity) records the decor view as the container even
 * when the view stays hidden, so setView or controlShow(true) can add it there later. setView
 * keeps only the first view until remove clears it, and remove takes that view out of its
 * container on the main thread.
 */
package com.seltavia.widget.playerview;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.FrameLayout;

import androidx.core.view.ViewCompat;

public class FloatingManager implements IFloatingManager {

    /**
     * volatile lets the double-checked creation in get publish a fully built instance to other
     * threads.
     */
    private volatile static FloatingManager mInstance;

    private BaseFloatingView mBaseFloatingView;
    private FrameLayout mContainer;
    /**
     * 浮窗归属页面类名
     */
    private String mAttachClassName;
    private IFloatingShowControler mControler;

    private FloatingManager() {
    }

    public static FloatingManager get() {
        if (mInstance == null) {
            synchronized (FloatingManager.class) {
                if (mInstance == null)
                    mInstance = new FloatingManager();
            }
        }
        return mInstance;
    }

    @Override
    public FloatingManager attach(Activity activity) {
        if (activity == null) {
            return this;
        }
        // A refused page keeps the previous container.
        if (!addAttach(mAttachClassName)) {
            return this;
        }
        // Stored before the show check so a later setView or controlShow can use it.
        mContainer = getActivityRoot(activity);
        if (!needShow()) {
            return this;
        }
        return attach(mContainer);
    }

    @Override
    public BaseFloatingView getView() {
        return mBaseFloatingView;
    }

    @Override
    public FloatingManager initControler(IFloatingShowControler controler) {
        mControler = controler;
        return this;
    }

    @Override
    public boolean needShow() {
        // With no controller, both needShow and addAttach return false, so nothing is attached.
        return mControler != null ? mControler.needShow() : false;
    }

    @Override
    public FloatingManager remove() {
        final BaseFloatingView view;
        synchronized (this) {
            // The field is cleared under the lock at once, so a following setView can install a
            // new view while the old one is still waiting to be removed.
            view = mBaseFloatingView;
            mBaseFloatingView = null;
        }
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new Runnable() {
            @Override
            public void run() {

                if (view == null) {
                    return;
                }
                // Uses mContainer as it is when the post runs, and only if the view is still
                // attached to a window.
                if (ViewCompat.isAttachedToWindow(view)) {
                    if (mContainer != null) {
                        mContainer.removeView(view);
                    }
                }
            }
        });
        return this;
    }

    @Override
    public FloatingManager setView(BaseFloatingView baseFloatingView) {
        ensureMiniPlayer(baseFloatingView);
        return this;
    }

    public FloatingManager dealDisPatchTouchEvent(MotionEvent ev) {
        return this;
    }

    public boolean addAttach(String className) {
        return mControler != null ? mControler.addAttach(className) : false;
    }

    private void ensureMiniPlayer(BaseFloatingView baseFloatingView) {
        synchronized (this) {
            // While a view is held, later views are ignored; remove must run first to replace it.
            if (mBaseFloatingView != null) {
                return;
            }
            mBaseFloatingView = baseFloatingView;
            FrameLayout.LayoutParams params = mBaseFloatingView.getInitParams();
            baseFloatingView.setLayoutParams(params);
            // Adds the view only if a container is already known and needShow is true; otherwise
            // attach(Activity) or controlShow adds it later.
            addViewToWindow(mBaseFloatingView);
        }
    }

    /**
     * 将悬浮窗从 Activity 的根布局中移除
     *
     * @param activity
     */
    @Override
    public FloatingManager detach(Activity activity) {
        return detach(getActivityRoot(activity));
    }


    public FloatingManager detach(FrameLayout framelayout) {
        return detach(framelayout, false);
    }


    public FloatingManager detach(FrameLayout framelayout, boolean setNull) {
        if (mBaseFloatingView != null && framelayout != null) {
            if (ViewCompat.isAttachedToWindow(mBaseFloatingView)) {
                framelayout.removeView(mBaseFloatingView);
            }
        }
        // With setNull true the container stays remembered, which lets controlShow(false) be
        // undone by controlShow(true); with false, a matching container is forgotten.
        if (!setNull && mContainer == framelayout) {
            mContainer = null;
        }

        return this;

    }

    public FloatingManager attach(FrameLayout framelayout) {
        if (framelayout != null && mBaseFloatingView != null) {
            // Nothing to do when the view is already in this container, or when either the view or
            // the container is null.
            if (mBaseFloatingView.getParent() == framelayout) {
                return this;
            }
        } else {
            return this;
        }
        ViewParent parent = mBaseFloatingView.getParent();
        if (parent instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) parent;
            // A view can have only one parent, so it is taken out of the previous root before
            // being added here.
            group.removeView(mBaseFloatingView);
        }
        mBaseFloatingView.setAttachClassName(mAttachClassName);
        framelayout.addView(mBaseFloatingView);
        return this;
    }

    private void addViewToWindow(BaseFloatingView view) {
        if (mContainer == null || !needShow()) {
            return;
        }
        attach(mContainer);
    }


    private FrameLayout getActivityRoot(Activity activity) {
        if (activity == null) {
            return null;
        }
        try {
            // The cast is inside the try, so any failure yields null, which turns later attach or
            // detach calls into no-ops.
            FrameLayout root = (FrameLayout) activity.getWindow().getDecorView();
            return root;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    public FloatingManager controlShow(boolean flag) {
        if (flag) {
            attach(mContainer);
        } else {
            detach(mContainer, true);
        }

        return this;
    }

    @Override
    public FloatingManager attachClassName(String className) {
        mAttachClassName = className;
        return this;
    }
}
