/*
 * A debug-tools menu screen: after setting its title it wires a single label that opens
 * NetPingActivity through JumpRouter.startNewTaskActivity. Views are looked up through
 * findViewCached, which keeps them in a lazily created map.
 */
package com.seltavia.ui.tools;

import android.view.View;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.util.JumpRouter;
import com.seltavia.ui.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public final class ToolsHomeActivity extends BaseActivity<CourseMarker> {
  private HashMap viewCache;

  private void setupListeners() {
    TextView tv_tool_netping = (TextView) this.findViewCached(R.id.tv_tool_netping);
    tv_tool_netping.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View it) {
        // The click is reported to the analytics helper after the new screen has been launched.
        JumpRouter.startNewTaskActivity(ToolsHomeActivity.this, NetPingActivity.class);
        SensorsDataAutoTrackHelper.trackViewOnClick(it);
      }
    });
  }

  private void initData() {
    this.setNavigateTitleAndBack("调试工具", true);
  }

  @Override
  protected void initView2() {
    this.setDefaultStatusBarBackground();
    this.initData();
    this.setupListeners();
  }

  @Override
  protected boolean isStatusBarEnabled() {
    return true;
  }

  @Override
  protected int getLayoutId() {
    return R.layout.activity_tools_home;
  }

  /**
   * A view is looked up with findViewById only on the first request for its id; a null result is
   * cached too and so is looked up again next time.
   */
  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}
