/*
 * Centred dialog with a name field, cancel and confirm. It cannot be closed by the back key or an
 * outside touch. Confirm reads the field and rejects empty text with a logged prompt. Otherwise it
 * passes the text to OnCallBack and dismisses. The click listeners are attached in onViewCreated
 * because they find their views through getView. The width is made full in onActivityCreated after
 * the window's decor padding is removed.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seltavia.R;
import com.seltavia.util.SafeLogger;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * 功能：保存股票组合
 *
 */
public final class SharesToolsSaveNameDialog extends DialogFragment {

    /**
     * 确认回调
     */
    public interface OnCallBack {
        /**
         * Receives the entered text, which is never empty when this is called.
         */
        void onChoiceResult(String title);
    }

    /**
     * Optional; when it is null, confirm only dismisses.
     */
    private OnCallBack mOnCallBack;

    @Nullable
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.shares_tools_save_name_dialog_layout, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Runs after onCreateView has returned, so getView inside initListener is already set.
        initListener();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle saveInstanceState) {
        Dialog dialog = super.onCreateDialog(saveInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams windowParams = window.getAttributes();
        // Centred, with no dimming and a transparent background behind the inflated layout.
        windowParams.gravity = Gravity.CENTER;
        windowParams.dimAmount = 0f;
        dialog.getWindow().setAttributes(windowParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Disables both outside-touch and back-key cancelling, so cancel and confirm are the only
        // ways to close the dialog.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        return dialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        //设置dialog 边距
        Dialog dialog = getDialog();
        // Zeroing the decor view's padding lets the MATCH_PARENT width below reach the window
        // edges, so it is not inset by that padding.
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                View decorView = window.getDecorView();
                if (decorView != null)
                    decorView.setPadding(0, 0, 0, 0);
            }
        }
        //设置dialog 的宽高
        dialog = getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null)
                window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        }
    }

    /**
     * 关闭弹窗
     */
    private void closeDialog() {
        dismiss();
    }

    /**
     * 发送修改
     */
    private void confirmDialog() {
        // Reads the field when the button is clicked. The listener is attached only after the view
        // exists, so getView is set here.
        String name = ((EditText) getView().findViewById(R.id.et_name)).getText().toString();

        // Only zero-length text is rejected. Whitespace such as "  " passes and is delivered as
        // the name.
        if (TextUtils.isEmpty(name) ) {
            SafeLogger.logInfoMessage("请输入命名~");
            return;
        }

        // The callback runs before dismiss, while the dialog is still showing.
        if (mOnCallBack != null) {
            mOnCallBack.onChoiceResult(name);
        }
        dismiss();
    }

    private void initListener() {
        ((TextView) getView().findViewById(R.id.tv_cancel)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    closeDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
        ((TextView) getView().findViewById(R.id.tv_confirm)).setOnClickListener(
            new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public final void onClick(View it) {
                    confirmDialog();
                    SensorsDataAutoTrackHelper.trackViewOnClick(it);
                }
            });
    }


    /**
     * Can be set at any time before confirm is tapped.
     */
    public final void setOnCallBack(@NotNull OnCallBack onCallBack) {
        mOnCallBack = onCallBack;
    }

    /**
     * This override and the ones below call super and then only report the change to analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
