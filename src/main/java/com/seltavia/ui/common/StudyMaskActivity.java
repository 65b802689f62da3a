/*
 * Shows the study overlay, closes it when close_icon is tapped and stores true under the
 * preference key "mask" when the activity is destroyed.
 */
package com.seltavia.ui.common;

import android.view.View;
import android.widget.ImageView;

import com.seltavia.R;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.AppPreferences;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class StudyMaskActivity extends BaseActivity implements View.OnClickListener {

    ImageView closeIcon;


    @Override
    protected void initView2() {
        closeIcon = findViewById(R.id.close_icon);
        closeIcon.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_study_mask;
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any other view routed here is not closed, but every click is still reported to
        // SensorsDataAutoTrackHelper.
        if (v.getId() == R.id.close_icon) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Set in onDestroy rather than on the click, so the flag is written however the screen is
        // left, including through the back button.
        AppPreferences.getInstance().putBoolean("mask", true);
    }
}
