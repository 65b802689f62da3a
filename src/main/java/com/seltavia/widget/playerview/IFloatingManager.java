/*
 * Contract for placing one floating view into activity roots and showing or hiding it under a show
 * controller. Most methods return the FloatingManager, so calls can be chained, as in
 * initControler, then attachClassName, then attach.
 */
package com.seltavia.widget.playerview;

import android.app.Activity;
import android.view.MotionEvent;
import android.widget.FrameLayout;

public interface IFloatingManager {
    FloatingManager attach(Activity activity);


    FloatingManager attach(FrameLayout view);

    FloatingManager detach(Activity activity);

    FloatingManager detach(FrameLayout viewGroup);

    /**
     * In FloatingManager, true removes the view but keeps the remembered container.
     */
    FloatingManager detach(FrameLayout viewGroup, boolean force);

    BaseFloatingView getView();

    FloatingManager initControler(IFloatingShowControler controler);

    boolean needShow();

    FloatingManager remove();

    FloatingManager setView(BaseFloatingView baseFloatingView);

    FloatingManager dealDisPatchTouchEvent(MotionEvent ev);

    boolean addAttach(String className);


    FloatingManager controlShow(boolean isShow);

    FloatingManager attachClassName(String className);

}
