/*
 * Plays a frame-by-frame animation on an ImageView by stepping through a list of drawable resource
 * ids at a fixed period. The frames come either from a caller's list or from an XML resource whose
 * item tags carry drawable attributes, parsed by loadFromXml. start schedules an AnimTimerTask on
 * a java.util.Timer, and each tick runs on the timer thread and posts a message to AnimHandler,
 * which changes the image and advances mFrameIndex on the handler's thread. mFrameIndex, mState
 * and isLooping are shared between those two threads, and stop cancels the timer, the task and any
 * queued messages.
 */
package com.seltavia.widget;

import android.content.Context;
import android.content.res.XmlResourceParser;
import android.os.Handler;
import android.os.Message;
import android.widget.ImageView;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xmlpull.v1.XmlPullParserException;

public class XAnimationDrawable {

    /**
     * Message codes handled by AnimHandler's switch.
     */
    private static final int MSG_START = 0x00F1;
    private static final int MSG_STOP = 0x00F2;

    /**
     * mState gates both the timer task and the frame message, so STATE_STOP turns queued or late
     * ticks into no-ops.
     */
    private static final int STATE_RUNNING = 0x00F4;
    private static final int STATE_STOP = 0x00F3;

    private int mState;

    private ImageView mImageView;
    private List<Integer> mResourceIdList;
    private Timer mTimer;
    private AnimTimerTask mTimeTask;
    /**
     * Index of the next frame to show; reset to 0 on start, on stop and when the list is
     * exhausted.
     */
    private int mFrameIndex;
    private boolean isLooping;

    public XAnimationDrawable() {
        mState = STATE_RUNNING;
        mImageView = null;
        mResourceIdList = null;
        mTimer = null;
        mTimeTask = null;
        mFrameIndex = 0;
        this.isLooping = false;
        // A Timer is created here, but start() always builds a new one because its call to stop()
        // discards this one.
        mTimer = new Timer();
    }

    /**
     * 从xml中加载图片集
     *
     * @param context  运行的程序
     * @param xmlResId xml 加载到的资源
     * @param listener 解析回调监听
     */
    private void loadFromXml(Context context, int xmlResId, OnParseListener listener) {
        if (context == null) {
            return;
        }

        List<Integer> resList = new ArrayList<Integer>();

        XmlResourceParser xmlPullParser = context.getResources().getXml(xmlResId);
        try {
            int eventType = xmlPullParser.getEventType();
            while (eventType != XmlResourceParser.END_DOCUMENT) {
                switch (eventType) {
                    case XmlResourceParser.START_DOCUMENT:
                        break;
                    case XmlResourceParser.START_TAG:
                        if (xmlPullParser.getName().equals("item")) {
                            for (int i = 0; i < xmlPullParser.getAttributeCount(); i++) {
                                if (xmlPullParser.getAttributeName(i).equals("drawable")) {
                                    // Drops the first character of the attribute text, the '@'
                                    // that marks a resource reference, and parses the rest as a
                                    // decimal resource id.
                                    resList.add(Integer.parseInt(xmlPullParser
                                            .getAttributeValue(i).substring(1)));
                                }
                            }
                        }
                        break;
                    case XmlResourceParser.END_TAG:
                        break;
                }
                eventType = xmlPullParser.next();
            }

        } catch (IOException e) {
            e.printStackTrace();
        } catch (XmlPullParserException e) {
            e.printStackTrace();
        } finally {
            xmlPullParser.close();
        }

        // Runs after the parser is closed even when an I/O or XML error was printed, so the
        // listener may receive a partial or empty list; a null context returns earlier and the
        // listener is never called.
        if (listener != null) {
            listener.onParse(resList);
        }
    }

    /**
     * Created with the looper of the thread that constructs this object, so image changes happen
     * on that thread rather than on the timer thread.
     */
    private Handler AnimHandler = new Handler() {
        public void handleMessage(Message msg) {
            switch (msg.what) {

                case MSG_START: {
                    // Re-checks the bounds, the list and the running state because the message may
                    // be handled after stop(), a restart or a new setAnimation.
                    if (mFrameIndex >= 0
                            && mFrameIndex < mResourceIdList.size()
                            && mState == STATE_RUNNING) {
                        mImageView.setImageResource(mResourceIdList.get(mFrameIndex));
                        mFrameIndex ++;
                    }
                }
                break;

                case MSG_STOP: {
                    // Acts only while a task is still set, so nothing is repeated after stop() has
                    // already cleared it; the image is cleared only when isLooping is set.
                    if (mTimeTask != null) {
                        mFrameIndex = 0;
                        mTimer.purge();
                        mTimeTask.cancel();
                        mState = STATE_STOP;
                        mTimeTask = null;
                        if (isLooping) {
                            mImageView.setImageResource(0);
                        }
                    }
                }
                break;

                default:
                    break;

            }
        }
    };

    class AnimTimerTask extends TimerTask {
        @Override
        public void run() {

            // A negative index or a stopped state makes this tick do nothing.
            if (mFrameIndex < 0 || mState == STATE_STOP)
                return;

            // Example with three frames and loop false: ticks post frames 0, 1 and 2 as the
            // handler advances the index, and the tick that sees index 3 resets it to 0 and posts
            // MSG_STOP. With loop true it only resets the index, so the next tick shows frame 0
            // again.
            if (mFrameIndex < mResourceIdList.size()) {
                AnimHandler.obtainMessage(MSG_START, 0, 0, null).sendToTarget();
            } else {
                mFrameIndex = 0;
                if (!isLooping) {
                    AnimHandler.obtainMessage(MSG_STOP, 0, 0, null).sendToTarget();
                }
            }
        }
    }
    
    /**
     * Copies the given ids into a new list, so later changes to the caller's list do not affect
     * the animation; playback does not begin until start().
     */
    public void setAnimation(ImageView targetImageView, List<Integer> resourceIdList) {
        this.mImageView = targetImageView;
        mResourceIdList = new ArrayList<Integer>();
        mResourceIdList.clear();
        mResourceIdList.addAll(resourceIdList);
    }

    public void setAnimation(Context context, int arrayId, ImageView targetImageView) {
        this.mImageView = targetImageView;
        mResourceIdList = new ArrayList<Integer>();
        mResourceIdList.clear();
        // The listener fills the new list during this call; with a null context it is never
        // called, the list stays empty, and a later start() returns without scheduling.
        loadFromXml(context, arrayId, new OnParseListener() {

            @Override
            public void onParse(List<Integer> resIdLst) {
                mResourceIdList.addAll(resIdLst);
            }
        });
    }

    /**
     * Stops any current run first, then returns if there are no frames; otherwise the first tick
     * fires at once and then one every millSeconds, which must be positive because Timer.schedule
     * rejects a zero or negative period.
     */
    public void start(boolean loop, int millSeconds) {
        stop();

        if (mResourceIdList == null || mResourceIdList.size() == 0) {
            return;
        }
        // stop() has just set mTimer to null, and a cancelled Timer cannot accept new tasks, so a
        // fresh Timer is built here.
        if (mTimer == null) {
            mTimer = new Timer();
        }

        isLooping = loop;
        mFrameIndex = 0;
        mState = STATE_RUNNING;
        mTimeTask = new AnimTimerTask();
        mTimer.schedule(mTimeTask, 0, millSeconds);
    }

    /**
     * Each part is guarded, so this can be called when nothing is running; removing all callbacks
     * and messages also drops frame and stop messages already queued.
     */
    public void stop() {
        if (mTimer != null) {
            mTimer.purge();
            mTimer.cancel();
            mTimer = null;
        }
        if (mTimeTask != null) {
            mFrameIndex = 0;
            mState = STATE_STOP;
            mTimeTask.cancel();
            mTimeTask = null;
        }
        if (AnimHandler != null) {
            AnimHandler.removeMessages(MSG_START);
            AnimHandler.removeMessages(MSG_STOP);
            AnimHandler.removeCallbacksAndMessages(null);
        }
    }

    public interface OnParseListener {
        void onParse(List<Integer> resIdLst);
    }

}
