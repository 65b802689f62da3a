/*
 * Full-screen, undimmed dialog that plays a sign-in frame animation. It fills in the task text
 * 1350 ms after show and closes itself 1000 ms after that. When canNotCancel is true, the back key
 * is swallowed. dismiss stops the animation, and detaching from the window clears any runnables
 * still pending on the handler.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.widget.XAnimationDrawable;

import java.util.ArrayList;
import java.util.List;

/**
 * 签到动画弹窗
 *
 */

public class SignInAnimationDialog extends Dialog {

    /**
     * In this class it only affects the back key, in onKeyDown.
     */
    private boolean canNotCancel;

    private String taskContent, taskPoint;

    private ImageView iv_sign_in_animation;

    private TextView tv_sign_in_point;

    private TextView tv_sign_in_task_title;

    private XAnimationDrawable xAnimationDrawable;

    /**
     * Created on the constructing thread's looper, so the delayed steps in show run on that
     * thread.
     */
    private final Handler handler = new Handler();

    public SignInAnimationDialog(Context context, boolean canNotCancel, String taskContent, String taskPoint) {
        super(context, R.style.Dialog_Fullscreen_Custom);
        this.canNotCancel = canNotCancel;
        this.taskContent = taskContent;
        this.taskPoint = taskPoint;
    }

    private void initAnimation() {
        List<Integer> frames = new ArrayList<>();
        // i runs from 1 to 45, giving 45 frames. The name keeps a five-digit suffix, so i=7 looks
        // up "..._00007" and i=12 looks up "..._00012". A name with no matching drawable gives 0,
        // which is still added.
        for (int i = 1; i < 46; i++) {
            int frameRes;
            if (i < 10) {
                frameRes = getContext().getResources().getIdentifier("ic_sign_in_dynamic_effect_0000" + i,
                        "drawable", getContext().getPackageName());
            } else {
                frameRes = getContext().getResources().getIdentifier("ic_sign_in_dynamic_effect_000" + i,
                        "drawable", getContext().getPackageName());
            }
            frames.add(frameRes);
        }
        xAnimationDrawable.setAnimation(iv_sign_in_animation, frames);
    }

    @Override
    public void dismiss() {
        // Null if the dialog is dismissed before onCreate has run.
        if (xAnimationDrawable != null) {
            xAnimationDrawable.stop();
        }
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // A null token removes every pending callback, so the text update and the auto-dismiss
        // cannot run after the window is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_sign_in_animation_dialog);
        tv_sign_in_point = findViewById(R.id.tv_sign_in_point);
        tv_sign_in_task_title = findViewById(R.id.tv_sign_in_task_title);
        // Whether the points view is shown depends on taskContent, not on taskPoint.
        if (!TextUtils.isEmpty(taskContent)) {
            tv_sign_in_point.setVisibility(View.VISIBLE);
        } else {
            tv_sign_in_point.setVisibility(View.GONE);
        }
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams params = window.getAttributes();
        params.dimAmount = 0f;
        window.setAttributes(params);
        iv_sign_in_animation = findViewById(R.id.iv_sign_in_animation);
        // Created in onCreate, which the first super.show() call triggers, so it is non-null by
        // the time show checks it.
        xAnimationDrawable = new XAnimationDrawable();
        initAnimation();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            // Returning true consumes the back key, so the superclass never cancels the dialog.
            if (canNotCancel) {
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void show() {
        super.show();
        if (xAnimationDrawable != null) {
            xAnimationDrawable.start(false, 30);
            // Timeline from show: the text fields are filled at 1350 ms and the dialog dismisses
            // itself at 2350 ms.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_sign_in_task_title.setText(taskContent);
                    tv_sign_in_point.setText(taskPoint);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 1000);
                }
            }, 1350);
        }
    }
}
