/*
 * Runs an Android CountDownTimer and reports the remaining time to a CountdownListener as days,
 * hours, minutes and seconds on each tick, then calls onFinish. startCountdown first cancels any
 * running timer, so at most one countdown is active per instance.
 */
package com.seltavia.util;

import android.os.CountDownTimer;

//倒计时工具类
public class CountdownController {
    //计时器
    private CountDownTimer timer;
    //计时器频率
    private int intervalMs = 1000;

    //定时器的创建
    private CountDownTimer createTimer(long totalTime, long interval, final CountdownListener listener) {
        return new CountDownTimer(totalTime, interval) {
            @Override
            public void onTick(long millisUntilFinished) {
                int d = 0;
                int h;
                // Because interval is 1000, millisUntilFinished / interval is whole seconds; e.g.
                // 90,061,000 ms gives 90,061 s, so m = 1501 and s = 1, then h = 25 and m = 1, and
                // finally d = 1 and h = 1.
                int m = (int) (millisUntilFinished / interval / 60);
                int s = (int) (millisUntilFinished / interval % 60);
                if (m >= 60) {
                    h = m / 60;
                    m = m % 60;
                } else {
                    h = 0;
                }

                if (h >= 24){
                    d = h/24;
                    h = h%24;
                }
                if (listener != null) {
                    listener.onProcess(d, h, m, s);
                }
            }

            @Override
            public void onFinish() {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        };
    }

    //倒计时开启
    public void startCountdown(long totalTime,CountdownListener countdownListener) {
        cancelCountdown();
        timer = createTimer(totalTime, intervalMs, countdownListener);
        // A total shorter than one tick calls onFinish at once instead of starting the timer, so
        // the listener gets no onProcess call.
        if (totalTime < intervalMs){
            if (countdownListener != null){
                countdownListener.onFinish();
            }
        }else {
            timer.start();
        }
    }

    public void cancelCountdown() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    //倒计时事件的回调
    public interface CountdownListener {
        void onProcess(int d, int h, int m, int s);

        void onFinish();
    }
}
