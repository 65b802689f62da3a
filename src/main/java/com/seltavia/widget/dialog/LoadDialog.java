/*
 * A translucent loading dialog with an optional message and an animated DYLoadingView. show()
 * starts the spinner once onCreate has found it. dismiss() stops the spinner, closes the dialog,
 * and then notifies the OnDismissResult listener, if setDelayDismiss supplied one. setDelayDismiss
 * swaps in a final message and closes 200 ms later. When the dialog was never created, it closes
 * at once instead.
 */
package com.seltavia.widget.dialog;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;

import com.seltavia.R;
import com.seltavia.util.LogUtil;
import com.seltavia.widget.views.DYLoadingView;

public class LoadDialog extends AlertDialog {

    private DYLoadingView mDyLoading;

    private TextView mShowMessage;

    /**
     * Set only by setDelayDismiss. Once set, every later dismiss() call notifies it, not just the
     * delayed one.
     */
    private OnDismissResult delayListener;

    private boolean canNotCancel = false;

    private String tipMsg;

    private Context ctx;

    public LoadDialog(@NonNull Context context, boolean canNotCancel, String tipMsg) {
        super(context, R.style.WeiboDialog);
        ctx = context;
        this.canNotCancel = canNotCancel;
        this.tipMsg = tipMsg;
    }

    //点击返回按钮时,dialog不消失
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && canNotCancel) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void dismiss() {
        // The hash code tells dialog instances apart in the debug log when several show and
        // dismiss close together.
        LogUtil.debug("<LoadDialog>dismiss>" + hashCode());
        if (null != mDyLoading) {
            mDyLoading.stop();
        }
        super.dismiss();
        // The listener runs after super.dismiss(), so it sees the dialog already closed.
        if (null != delayListener) {
            delayListener.dismiss();
        }
    }

    @Override
    public void show() {
        LogUtil.debug("<LoadDialog>show>" + hashCode());
        // super.show() creates the views on first display, so mDyLoading is found before start is
        // called.
        super.show();
        if (null != mDyLoading) {
            mDyLoading.start();
        }
    }

    /**
     * When onCreate has not run, mShowMessage is null and the dialog closes at once. Otherwise the
     * new tip stays on screen for 200 ms, and then the dialog closes through the message view's
     * post queue.
     */
    public void setDelayDismiss(String mShowTip, OnDismissResult mDismissListener) {
        delayListener = mDismissListener;

        if (null != mShowMessage) {
            mShowMessage.setText(mShowTip);
            mShowMessage.postDelayed(new Runnable() {
                @Override
                public void run() {
                    dismiss();
                }
            }, 200);
        } else {
            dismiss();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading_progress_layout);
        LogUtil.debug("<LoadDialog>onCreate>" + hashCode());
        mShowMessage = findViewById(R.id.tv_load);
        // A null or empty tip hides the message view entirely, so the layout shows only the
        // spinner.
        if (!TextUtils.isEmpty(tipMsg)) {
            mShowMessage.setText(tipMsg);
            mShowMessage.setVisibility(View.VISIBLE);
        } else {
            mShowMessage.setVisibility(View.GONE);
        }
        Window window = getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        WindowManager.LayoutParams layoutParams = window.getAttributes();
        layoutParams.dimAmount = 0f;//设置背景遮罩的透明度
        window.setAttributes(layoutParams);
        mDyLoading = findViewById(R.id.ilv);
    }

    /**
     * Called back from dismiss() after the dialog has closed.
     */
    public interface OnDismissResult {
        void dismiss();
    }
}
