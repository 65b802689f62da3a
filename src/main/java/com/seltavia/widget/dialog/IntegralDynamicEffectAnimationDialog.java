/*
 * A full-screen animation dialog that plays a points effect and closes itself. onCreate builds the
 * frame list of 35 drawable IDs and hands it to XAnimationDrawable. show() starts playback, then
 * chains two Handler posts: after 875 ms it shows the points text, and 1000 ms later it dismisses
 * the dialog. dismiss() stops the animation, and detaching from the window drops any posts still
 * pending. The back key is swallowed when the dialog was built as non-cancellable.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.seltavia.R;
import com.seltavia.widget.XAnimationDrawable;

import java.util.ArrayList;
import java.util.List;

public class IntegralDynamicEffectAnimationDialog extends Dialog {

    private TextView tv_integral_dynamic_effect;

    private String taskContent;

    private String taskPoint;


    private ImageView iv_integral_dynamic_effect_animation;

    private XAnimationDrawable xAnimationDrawable;

    /**
     * When true, onKeyDown consumes the back key so the user cannot close the dialog before the
     * timed dismiss.
     */
    private boolean canNotCancel = false;

    /**
     * Holds the delayed text-update and dismiss runnables, so onDetachedFromWindow can cancel them
     * in one call.
     */
    private final Handler handler = new Handler();

    public IntegralDynamicEffectAnimationDialog(@NonNull Context context, boolean canNotCancel, String taskContent, String taskPoint) {
        super(context, R.style.WeiboDialog);
        this.canNotCancel = canNotCancel;
        this.taskContent = taskContent;
        this.taskPoint = taskPoint;
    }

    /**
     * 初始化动画
     */
    private void initAnimation() {
        // Frame names are padded to five digits: i = 7 builds "ic_integral_dynamic_effect_00007",
        // and i = 23 builds "..._00023". A name with no matching drawable yields ID 0 from
        // getIdentifier.
        List<Integer> mList = new ArrayList<>();
        for (int i = 0; i < 35; i++) {
            int imageResId;
            if (i < 10) {
                imageResId = getContext().getResources().getIdentifier
                        ("ic_integral_dynamic_effect_0000" + i, "drawable", getContext().getPackageName());
            } else {
                imageResId = getContext().getResources().getIdentifier
                        ("ic_integral_dynamic_effect_000" + i, "drawable", getContext().getPackageName());
            }
            mList.add(imageResId);
        }

        xAnimationDrawable.setAnimation(iv_integral_dynamic_effect_animation, mList);
    }

    /**
     * 关闭
     */
    @Override
    public void dismiss() {
        // onCreate may not have run yet, in which case the drawable is still null.
        if (null != xAnimationDrawable) {
            xAnimationDrawable.stop();
        }
        super.dismiss();
    }

    @Override
    public void onDetachedFromWindow() {
        // Passing null removes every pending runnable, so the points text and a second dismiss are
        // not attempted after the window is gone.
        handler.removeCallbacksAndMessages(null);
        super.onDetachedFromWindow();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_integral_dynamic_effect_animation);

        tv_integral_dynamic_effect = findViewById(R.id.tv_integral_dynamic_effect);

        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0f;//设置背景遮罩的透明度
        window.setAttributes(layoutParams);


        iv_integral_dynamic_effect_animation = findViewById(R.id.iv_integral_dynamic_effect_animation);
        xAnimationDrawable = new XAnimationDrawable();
        initAnimation();
    }

    //点击返回按钮时,dialog不消失
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the back key is blocked, and only when canNotCancel was set in the constructor.
        if (keyCode == KeyEvent.KEYCODE_BACK && canNotCancel) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * 显示
     */
    @Override
    public void show() {


        // super.show() runs onCreate on first display, which creates xAnimationDrawable. The null
        // check therefore has to come after this call.
        super.show();

        if (null != xAnimationDrawable) {
            xAnimationDrawable.start(false, 25);

            // The 875 ms delay is the 35 frames times the 25 passed to start. The inner post then
            // keeps the text visible for 1000 ms before closing, about 1.9 s after show.
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    tv_integral_dynamic_effect.setText(taskPoint);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    }, 1000);
                }
            }, 875);
        }
    }
}
