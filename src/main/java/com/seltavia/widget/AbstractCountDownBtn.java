/*
 * TextView used as a verification-code button: a click only calls the registered OnRequestCode,
 * and the caller starts the countdown with startTimer. The timer ticks each second for 60 s,
 * disabling the view and showing the remaining seconds. On finish it re-enables with finishText,
 * and cancleTimer stops it and restores the default text. The setters only change fields, so new
 * texts and colours show at the next tick, finish or cancel.
 */
package com.seltavia.widget;

import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.content.Context;
import android.os.CountDownTimer;
import android.util.AttributeSet;
import android.view.View;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.util.LogUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 获取验证码按钮:状态改变、可用状态设置、监听
 */
@SuppressLint("AppCompatCustomView")
public class AbstractCountDownBtn extends TextView implements View.OnClickListener {
    CountDownTimer timer = new CountDownTimer(60000, 1000) {
        @Override
        @TargetApi(16)
        public void onTick(long l) {
            setEnabled(false);
            setTextColor(getResources().getColor(countDownTextColor));
            // countDownText must hold one format specifier for the seconds. l / 1000 is integer
            // division, so l = 59998 shows "59".
            setText(String.format(countDownText, l / 1000));
        }

        @Override
        public void onFinish() {
            setTextColor(getResources().getColor(finishTextColor));
            setEnabled(true);
            setText(finishText);
        }
    };
    String defaultText = "获取验证码", countDownText = "%s秒后可重发", finishText = "再次获取";
    int defaultTextColor = R.color._ffffff, countDownTextColor = R.color._ffffff, finishTextColor = R.color._ffffff;

    public interface OnRequestCode {
        void onRequestCode();
    }

    OnRequestCode mRequestCode;

    public AbstractCountDownBtn(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    /**
     * Unlike the two-argument constructor, this one skips initView, so no default text is set and
     * no click listener is registered.
     */
    public AbstractCountDownBtn(Context context) {
        super(context);
    }

    private void initView() {
        // defaultText is shown only here and in cancleTimer, and defaultTextColor only in
        // cancleTimer, so calling setDefaultTextColor after construction takes effect at the next
        // cancel.
        setText(defaultText);
        setOnClickListener(this);
    }

    public void startTimer() {
        if (timer != null) {
            LogUtil.debug("Time>startTimer" + timer.toString());
            timer.start();
        }
    }

    public void cancleTimer() {
        if (timer != null) {
            LogUtil.debug("Time>cancleTimer" + timer.toString());
            timer.cancel();
            setTextColor(getResources().getColor(defaultTextColor));
            setEnabled(true);
            setText(defaultText);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // With no callback set, a click does nothing but the tracking call below.
        if(mRequestCode != null){
            mRequestCode.onRequestCode();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 默认状态 文字、颜色
     */
    public void setDefaultTextColor(String defaultText,int defaultTextColor){
        this.defaultText = defaultText;
        this.defaultTextColor = defaultTextColor;
    }

    /**
     * 计时 文字、颜色
     */
    public void setCountDownTextColor(String countDownText,int countDownTextColor){
        this.countDownText = countDownText;
        this.countDownTextColor = countDownTextColor;
    }

    /**
     * 结束 文字、颜色
     */
    public void setFinishTextColor(String finishText,int finishTextColor){
        this.finishText = finishText;
        this.finishTextColor = finishTextColor;
    }

    public void setOnRequestCode(OnRequestCode request){
        mRequestCode = request;
    }
}
