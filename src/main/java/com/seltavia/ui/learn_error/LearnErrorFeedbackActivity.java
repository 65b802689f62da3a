/*
 * Sets up the course correction screen: a white status bar, a titled back bar, and a vertical
 * RecyclerView with a colored divider between items.
 */
package com.seltavia.ui.learn_error;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.seltavia.R;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.widget.divider.Insets;
import com.seltavia.widget.divider.ItemColorDecoration;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LearnErrorFeedbackActivity extends BaseActivity implements View.OnClickListener {

    private RecyclerView feedbackList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_learn_error;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    private void bindViews() {
        TextView titleText = findViewById(R.id.tv_title);
        feedbackList = findViewById(R.id.rv_feedback);
        TextView submitButton = findViewById(R.id.tv_confirm);
    }

    /**
     * The divider uses the ECEEF3 color resource with default Insets; setHasFixedSize(false) lets
     * the list re-measure when its contents change.
     */
    private void setupRecycler() {
        feedbackList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        Insets insets = new Insets();
        int color = getResources().getColor(R.color.color_ECEEF3);
        feedbackList.addItemDecoration(new ItemColorDecoration(this, RecyclerView.VERTICAL, color, 1).setInsets(insets));
        feedbackList.setHasFixedSize(false);
    }

    private void initView() {
        setTitleWithBack("课程纠错", true, false);
    }

    /**
     * bindViews must run before setupRecycler, which dereferences feedbackList.
     */
    @Override
    protected void initView2() {
        setStatusBarBackground(true, R.color.white);
        bindViews();
        initView();
        setupRecycler();
    }

    /**
     * Every click falls to the default branch; the trailing trackViewOnClick still records each
     * one.
     */
    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        switch (v.getId()) {
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

}
