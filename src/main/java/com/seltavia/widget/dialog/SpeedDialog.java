/*
 * Shows a list of playback rates (0.75, 1.0, 1.25, 1.5 and 2.0) in a dialog anchored to the bottom
 * of the screen, and hands the tapped rate to a registered callback. onCreateView places the
 * window, inflates the layout and gives the rates to a CommonAdapter, which calls convert once per
 * row. convert binds each row's label and a click handler that notifies speedItemClicklistener,
 * sends a tracking event and dismisses. getNeedDialog and getNeedWindow cache the current dialog
 * and its window, so onCreateView and onActivityCreated configure the same objects. The lifecycle
 * overrides also report fragment events to the SensorsData tracker.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.base.ItemClickCallback;
import com.seltavia.adapter.recycler.CommonAdapter;
import com.seltavia.adapter.recycler.ItemConverter;
import com.seltavia.adapter.recycler.ItemViewHolder;
import com.seltavia.util.DataTrackUtil;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

//速率对话框
public class SpeedDialog extends DialogFragment implements ItemConverter<Float>,View.OnClickListener {

    /**
     * Vertical list of rates, found and bound in onCreateView.
     */
    RecyclerView recySpeed;
    TextView tvClose;
    private Dialog mDialog;
    private Window mWindow;
    /**
     * Rates offered to the user, in ascending order, appended in onCreateView and then handed to
     * the adapter.
     */
    List<Float> speeds = new ArrayList<>();
    /**
     * Renders each rate through convert, with this dialog acting as the ItemConverter.
     */
    CommonAdapter<Float>  commonRecyAdapter;

    /**
     * Caches getDialog(), taken again when the fragment shows a new dialog. While it returns null,
     * later calls retry.
     */
    private Dialog getNeedDialog() {
        if (mDialog != getDialog()) {
            mDialog = getDialog();
            mWindow = null;
        }
        return mDialog;
    }

    /**
     * Fetches the window once per dialog. getNeedDialog clears mWindow whenever getDialog()
     * returns a different dialog, so a window from an earlier dialog is not reused.
     */
    private Window getNeedWindow() {
        Dialog dialog = getNeedDialog();
        if (mWindow == null) {
            mWindow = dialog.getWindow();
        }
        return mWindow;
    }

    /**
     * Plain factory. The callback can be set at any time before a rate is tapped, because convert
     * reads the field only when a row is clicked.
     */
    public static SpeedDialog instance(){
        return new SpeedDialog();
    }
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // Window.requestFeature only takes effect before the window's content is added, so it runs
        // ahead of the super call, which can attach the fragment's view to the dialog.
        getNeedWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // A color of 0 gives a transparent background, and the window spans the full width while
        // its height wraps the content, so the inflated layout defines the visible shape.
        getNeedWindow().setBackgroundDrawable(new ColorDrawable(0));
        getNeedWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the close label dismisses; any other view routed here just has its click tracked.
        if(v.getId() == R.id.tv_close){
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
    /**
     * Receives the tapped rate as a Float; while it is null, a tap only tracks the click and
     * dismisses.
     */
    ItemClickCallback speedItemClicklistener;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getNeedDialog();
        Window  window = getNeedWindow();
        // Pins the window to the bottom edge, and both an outside touch and the back key close it.
        WindowManager.LayoutParams windowParams = window.getAttributes();
        windowParams.gravity = Gravity.BOTTOM;
        window.setAttributes(windowParams);
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);

        View view = inflater.inflate(R.layout.item_speed_list, container, false);
        recySpeed = view.findViewById(R.id.recy_speed);
        tvClose = view.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
        // Five fixed rates from 0.75 to 2.0, one row each.
        speeds.add(0.75f);
        speeds.add(1.0f);
        speeds.add(1.25f);
        speeds.add(1.5f);
        speeds.add(2.0f);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
        recySpeed.setLayoutManager(layoutManager);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        // Each row is inflated from item_speed_list_item and filled by convert below.
        commonRecyAdapter = new CommonAdapter<>(getActivity(), R.layout.item_speed_list_item, this);
        recySpeed.setAdapter(commonRecyAdapter);
        commonRecyAdapter.setData(speeds);
        return view;
    }

    public void setSpeedItemClicklistener(ItemClickCallback speedItemClicklistener) {
        this.speedItemClicklistener = speedItemClicklistener;
    }

    @Override
    public void convert(Context mContext, ItemViewHolder holder, Float item, int position) {
        // The label is the float's string form plus X, so 1.25f shows as 1.25X and 1.0f shows as
        // 1.0X.
        holder.setText(R.id.tv_speed_item_show, item+"X");
        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {

                // The listener runs first, then the tracking event that carries the rate in its
                // label, then dismiss, so the callback sees the dialog still showing.
                if (speedItemClicklistener != null) {
                    speedItemClicklistener.onItemClick(item);
                }
                //点击按钮事件埋点
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("",
                                "音频", "倍数"+String.valueOf(item))
                );

                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Each override from here on calls super first and then reports the matching fragment event to
     * the SensorsData tracker.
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
