/*
 * A centred, undimmed notice DialogFragment with a transparent background, closed only through its
 * close icon. onCreateView inflates the layout, finds the icon, and registers this class as its
 * click handler. onActivityCreated widens the window and installs a key listener that consumes the
 * back key. The dialog and its window are read once and cached by two lazy getters that depend on
 * each other. The lifecycle overrides forward to the analytics fragment-tracking helpers.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.fragment.app.DialogFragment;

import com.seltavia.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class NoticeOfInvoiceDialog extends DialogFragment implements View.OnClickListener {

    /**
     * Cached on first access by getNeedDialog. It is valid only once onCreateDialog has produced
     * the dialog.
     */
    private Dialog mDialog;

    private Window mWindow;

    private ImageView iv_notice_of_invoice_close;

    private void initView(View view) {
        iv_notice_of_invoice_close = view.findViewById(R.id.iv_notice_of_invoice_close);
    }


    private void initListener() {
        iv_notice_of_invoice_close.setOnClickListener(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.iv_notice_of_invoice_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }


    /**
     * Returns the cached dialog, or reads it from the fragment on first use. If getDialog()
     * returns null, nothing is cached and the next call tries again.
     */
    private Dialog getNeedDialog() {
        if (null == mDialog) {
            mDialog = getDialog();
        }
        return mDialog;
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after the dialog is created, so the window can be widened to full width with
        // wrapped height.
        getNeedWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        getNeedDialog().setOnKeyListener(new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                // Both the down and up events of BACK are consumed. Even though onCreateDialog
                // sets cancelable to true, the back key never closes the dialog.
                if (keyCode == KeyEvent.KEYCODE_BACK)//按下的如果是BACK
                    return true;
                else
                    return false;

            }
        });
    }

    /**
     * Goes through getNeedDialog, so the first call also caches the dialog. The window is then
     * reused on later calls.
     */
    private Window getNeedWindow() {
        if (null == mWindow) {
            mWindow = getNeedDialog().getWindow();
        }
        return mWindow;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0f;
        dialog.getWindow().setAttributes(layoutParams);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // Outside touches are ignored. Cancelable is left true, but the key listener added in
        // onActivityCreated intercepts back first.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The views are looked up and the listener attached here, on the freshly inflated view,
        // because getView() is not yet set inside this method.
        View view = inflater.inflate(R.layout.notice_of_invoice_dialog_layout, container, false);
        initView(view);
        initListener();
        return view;
    }

    /**
     * Each of these overrides calls the superclass first and then reports the lifecycle change to
     * the analytics tracker.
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
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
