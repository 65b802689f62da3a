/*
 * Polls a view's scroll offset every 1500 ms after a finger lift. An unchanged offset means
 * scrolling has stopped, so it clears the fragment's scrollReported and slides the floating icon
 * back. Otherwise it records the offset and checks again.
 */
package com.seltavia.ui.home;

import android.os.Handler;
import android.os.Message;
import android.view.View;

import com.seltavia.util.ViewAnimations;

class ScrollStopHandler extends Handler {
    final ScrollStopDetector detector;
    ScrollStopHandler(ScrollStopDetector detector){
        this.detector = detector;
    }
    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        View view = (View)msg.obj;
        if (msg.what == detector.scrollCheckWhat) {
            // For example, with lastScrollY at 0, a check reading 800 stores 800 and schedules
            // another check. If the next check also reads 800, scrolling has stopped.
            if (detector.lastScrollY == view.getScrollY()) {
                //停止了
                detector.fragment.scrollReported = false;
                //中止时显示
                ViewAnimations.resetTranslation(detector.fragment.activityContainer);
            } else {
                detector.scrollCheckHandler.sendMessageDelayed(detector.
                        scrollCheckHandler.obtainMessage(detector.scrollCheckWhat, view),1500);
                detector.lastScrollY = view.getScrollY();
            }
        }
    }
}
