/*
 * Shows a centred guide dialog whose message and button label come from AppStrategyGuideTipsData,
 * and reports which of its two controls the user tapped. Outside touches and the back key don't
 * close it; the setting button closes it and reports index 1, and the back-home row closes it and
 * reports index 0. setData must be called before onViewCreated for its text to appear, while the
 * callback is read only when a control is tapped. onViewCreated wires the listeners, fills the
 * text and logs a page-view event.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seltavia.R;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.model.private_school.AppStrategyGuideTipsData;
import com.seltavia.widget.ICTCustomButton;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class StrategyTabFirstDialog extends DialogFragment {
    private OnCallBack mOnCallBack;
    /**
     * Tip texts; while null, initView leaves the layout's own text in place.
     */
    private AppStrategyGuideTipsData data;

    public final void setData(AppStrategyGuideTipsData data) {
        this.data = data;
    }

    public final void setOnCallBack(OnCallBack onCallBack) {
        mOnCallBack = onCallBack;
    }

    private final void closeDialog() {
        dismiss();
    }

    private final void initListener() {
        ((ICTCustomButton) getView().findViewById(R.id.ict_button_setting)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // A join click is tracked first, and the dialog is dismissed before the caller
                // hears index 1.
                TrackingEvents.INSTANCE.trackJoinDingtouClick();
                closeDialog();
                if (mOnCallBack != null) {
                    mOnCallBack.onBtnClick(1);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        ((LinearLayout) getView().findViewById(R.id.ll_back_home)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Back-home tracks only the view click, then reports index 0 after dismissing.
                closeDialog();
                if (mOnCallBack != null) {
                    mOnCallBack.onBtnClick(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private final void initView() {
        AppStrategyGuideTipsData appStrategyGuideTipsData = this.data;
        // Without data, the layout's default message and button label stay.
        if (appStrategyGuideTipsData != null) {
            TextView textView = (TextView)getView().findViewById(R.id.tv_content);
            textView.setText(appStrategyGuideTipsData.getFirstContent());
            ICTCustomButton ictCustomButton = (ICTCustomButton)getView().findViewById(R.id.ict_button_setting);
            ictCustomButton.setText(appStrategyGuideTipsData.getFirstButton());
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window2;
        // Zero decor padding lets the content reach the window edges, and setLayout(-1, -2) means
        // MATCH_PARENT width with WRAP_CONTENT height.
        Dialog dialog2 = this.getDialog();
        if (dialog2 != null && (window2 = dialog2.getWindow()) != null) {
            View decorView = window2.getDecorView();
            if (decorView != null) {
                decorView.setPadding(0, 0, 0, 0);
            }
        }

        Dialog dialog = this.getDialog();
        if(dialog != null) {
            Window window = dialog.getWindow();
            if(window != null) {
                window.setLayout(-1, -2);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // A dim amount of 0 leaves the screen behind undarkened, and a color of 0 makes the window
        // background transparent.
        attributes.dimAmount = 0.0F;
        window = dialog.getWindow();
        window.setAttributes(attributes);
        window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Outside touches and cancel are turned off. The key listener also returns true for key
        // code 4 (back), on both press and release, so back never reaches the dialog.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(StrategyTabFirstBackKeyListener.INSTANCE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_strategy_first_dialog, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Listeners and text are set here because the inflated view is available from this point.
        // The page-view event fires each time the view is created.
        initListener();
        initView();
        TrackingEvents.INSTANCE.trackNoPermissionPageView();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Receives 0 for the back-home row and 1 for the setting button.
     */
    public interface OnCallBack {
        void onBtnClick(int index);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // The lifecycle overrides below call super and then forward the event to the SensorsData
        // fragment tracker.
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Visibility changes are reported the same way, after super has updated the fragment's
        // state.
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
