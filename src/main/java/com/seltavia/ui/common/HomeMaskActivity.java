/*
 * Shows a full-screen overlay that closes on any tap of mask_layout, stores true under the
 * preference key "homeMask" and reports the click to SensorsDataAutoTrackHelper.
 */
package com.seltavia.ui.common;

import android.view.View;
import android.widget.LinearLayout;

import com.seltavia.R;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.AppPreferences;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HomeMaskActivity extends BaseActivity {

    LinearLayout maskLayout;

    @Override
    protected void initView2() {
        maskLayout = findViewById(R.id.mask_layout);
        maskLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                finish();

                // finish() only asks the activity to close, so the flag is still written here;
                // after the first tap, anything reading "homeMask" gets true.
                AppPreferences.getInstance().putBoolean("homeMask", true);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_home_mask;
    }

}
