package com.seltavia.widget.swipe.listener;

import com.seltavia.widget.swipe.SmartSwipeWrapper;
import com.seltavia.widget.swipe.SwipeConsumer;

/**
 * Callbacks about the SwipeConsumers attached to a SmartSwipeWrapper. Every method receives both
 * the wrapper and the consumer, so one listener can serve several wrappers or consumers.
 */
public interface SwipeListener {
    /**
     * Wrapper installs new swiper
     */
    void onConsumerAttachedToWrapper(SmartSwipeWrapper wrapper, SwipeConsumer swipeConsumer);

    void onSwipeOpened(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction);

    void onSwipeClosed(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction);

    void onSwipeStart(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction);

    /**
     * @param xVelocity, horizontal velocity on release
     * @param yVelocity, vertical velocity on release
     * @param progress,  the swipe progress
     */
    void onSwipeRelease(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, float xVelocity, float yVelocity, float progress);

    /**
     * Swipe state changed
     *
     * @param state      , current swipe state of consumer.
     * @param prevState, previous swipe state.
     * @param progress,  the swipe progress
     */
    void onSwipeStateChanged(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int state, int prevState, float progress);

    /**
     * @param isOpen,   whether will be opened after swipe finished
     * @param progress, the swipe progress
     */
    void onSwipeProcess(SmartSwipeWrapper wrapper, SwipeConsumer consumer, int direction, boolean isOpen, float progress);


    /**
     * Counterpart of onConsumerAttachedToWrapper, with the same wrapper and consumer pair.
     */
    void onConsumerDetachedFromWrapper(SmartSwipeWrapper wrapper, SwipeConsumer swipeConsumer);


}
