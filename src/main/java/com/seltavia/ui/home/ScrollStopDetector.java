/*
 * Touch listener that, on each finger lift, asks ScrollStopHandler to check the scroll offset 1500
 * ms later. It holds the fragment, the last seen offset and the message code the handler matches.
 */
package com.seltavia.ui.home;

import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;

class ScrollStopDetector implements View.OnTouchListener {
    final HomeNewFragment fragment;
    int lastScrollY;
    int scrollCheckWhat;
    Handler scrollCheckHandler;

    ScrollStopDetector(HomeNewFragment fragment){
        this.fragment = fragment;
        lastScrollY = 0;
        scrollCheckWhat = -9983761;
        scrollCheckHandler = new ScrollStopHandler(this);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        // 通过抬起手指事件来判断滑动停止事件，节省性能。NestedScrollView ACTION_MOVE会触发多次
        if (event.getAction() == MotionEvent.ACTION_UP) {
            scrollCheckHandler.sendMessageDelayed(scrollCheckHandler.obtainMessage(scrollCheckWhat, v),1500);
        }
        // Returning false lets the scroll view still handle every touch itself.
        return false;
    }
}
