/*
 * Bottom sheet that shows terms in a three-column grid and reports the chosen one. Confirm passes
 * the adapter's selected term to OnItemSelect and closes the sheet. If nothing is selected, it
 * logs a prompt and stays open. Every constructor builds the views and the adapter at once, so
 * setData can be called right after construction.
 */
package com.seltavia.widget.dialog;

import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seltavia.R;
import com.seltavia.adapter.learnsection.SelectPeriodsAdapter;
import com.seltavia.util.SafeLogger;
import com.seltavia.model.home.queryallsubject.TermsBean;
import com.seltavia.widget.divider.GridSpacingItemDecoration;
import com.scwang.smartrefresh.layout.util.DensityUtil;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * @Description: 选择期数
 */
public class SelectPeriodsDialog extends BottomSheetDialog {
    public SelectPeriodsDialog(@NonNull Context context) {
        super(context);
        initView(context);
    }

    public SelectPeriodsDialog(@NonNull Context context, int theme) {
        super(context, theme);
        initView(context);
    }


    protected SelectPeriodsDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView(context);
    }

    /**
     * Looked up from the inflated layout in initView, which every constructor calls.
     */
    private FrameLayout mFl_close, mFl_confirm;
    private RecyclerView mRecy_period;

    private SelectPeriodsAdapter mAdapter;


    private void initRecycleView() {
        // Three columns, scrolling vertically. The decoration receives the same span count and 8
        // dp converted to pixels.
        mRecy_period.setLayoutManager(new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false));
        mRecy_period.setHasFixedSize(true);
        mRecy_period.addItemDecoration(new GridSpacingItemDecoration(3, DensityUtil.dp2px(8), false));
        mAdapter = new SelectPeriodsAdapter();
        mRecy_period.setAdapter(mAdapter);
    }


    private void initView(Context context) {
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        // Inflated without a parent because the view is attached later through setContentView.
        View contentView = LayoutInflater.from(context).inflate(R.layout.dialog_select_periods,null);
        mFl_close = contentView.findViewById(R.id.fl_close);
        mRecy_period = contentView.findViewById(R.id.recy_period);
        mFl_confirm = contentView.findViewById(R.id.fl_confirm);


        mFl_close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        mFl_confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no selection it logs the prompt and returns early, so the sheet stays open.
                // The click is still tracked on this path.
                if(!mAdapter.hasSelection()){
                    SafeLogger.logInfoMessage("请选择开课日期");
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    return;
                }
                // The listener is optional; the sheet is dismissed whether or not one is set.
                if(null != onItemSelect){
                    onItemSelect.onSelect(mAdapter.getSelectedTerm());
                }
                dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        // Creates mAdapter, which setData and the confirm handler both rely on.
        initRecycleView();

        this.setContentView(contentView);
    }

    //数据
    public void setData(List<TermsBean> data, String coursePeriod) {
        // Replaces the adapter's whole list with data.
        mAdapter.setNewData(data);
    }


    /**
     * When this is null, confirm only closes the sheet.
     */
    OnItemSelect onItemSelect;

    public interface OnItemSelect {
        void onSelect(TermsBean term);
    }

    public void setOnItemSelect(OnItemSelect onItemSelect) {
        this.onItemSelect = onItemSelect;
    }
}
