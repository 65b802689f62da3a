/*
 * A network-check screen: tapping the check label runs a NetworkDiagnostic against the host typed
 * in the input field, or a built-in default when it is empty. Each line the diagnostic reports
 * through pingListener is shown as a new row on screen and appended to logBuffer. The copy button
 * puts that buffer on the clipboard. A fresh run clears both the rows and the buffer, and
 * onDestroy releases the diagnostic.
 */
package com.seltavia.ui.tools;

import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltavia.R;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.h.network.NetworkDiagnostic;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.LogUtil;
import com.seltavia.util.ToastUtil;
import com.seltavia.ui.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import kotlin.text.StringsKt;

import java.util.HashMap;

public final class NetPingActivity extends BaseActivity<CourseMarker> {
  /**
   * Lazily created map from view id to view, filled by findViewCached.
   */
  private HashMap viewCache;

  private final StringBuilder logBuffer = new StringBuilder();


  /**
   * Used only when the input field is empty.
   */
  private final String defaultHost = "https://api.example/customer-api/User/Info";

  /**
   * Stays null until setupListeners runs, so onClick and onDestroy both check it before use.
   */
  private NetworkDiagnostic pingTask;

  private void setupListeners() {
    // pingListener is already non-null here because field initializers run during construction,
    // before initView2 calls this method; Looper.myLooper() is the looper of the calling thread.
    pingTask = new NetworkDiagnostic(Looper.myLooper(), pingListener);
    TextView tv_netping = (TextView) this.findViewCached(R.id.tv_netping);
    tv_netping.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        TextView tv_netping = (TextView) NetPingActivity.this.findViewCached(R.id.tv_netping);
        // The label stays disabled until onEnd re-enables it and renames it for a rerun.
        tv_netping.setEnabled(false);
        TextView tv_netping2 = (TextView) NetPingActivity.this.findViewCached(R.id.tv_netping);
        tv_netping2.setText((CharSequence) "检测中，请稍后");
        ((LinearLayout) NetPingActivity.this.findViewCached(R.id.ll_content)).removeAllViews();
        // Clears the collected log text.
        StringsKt.clear(NetPingActivity.this.logBuffer);
        EditText et_enter = (EditText) NetPingActivity.this.findViewCached(R.id.et_enter);
        String host = et_enter.getText().toString();
        // TextUtils.isEmpty covers only null or zero length, so whitespace-only input is still
        // passed on as the host.
        if (TextUtils.isEmpty(host)) {
          host = NetPingActivity.this.defaultHost;
        }
        NetworkDiagnostic task = NetPingActivity.this.pingTask;
        if (task != null) {
          task.start2(host);
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
    Button btn_cppy = (Button) this.findViewCached(R.id.btn_cppy);
    btn_cppy.setOnClickListener(new View.OnClickListener() {
      @Override
      @SensorsDataInstrumented
      public final void onClick(View view) {
        // With nothing logged yet, a toast is shown instead of copying an empty string.
        if (NetPingActivity.this.logBuffer.length() == 0) {
          ToastUtil.showToastSafe("内容为空");
        } else {
          NetPingActivity activity = NetPingActivity.this;
          DeviceUtils.copyToClipboard(activity, activity.logBuffer.toString(), "复制成功");
        }

        SensorsDataAutoTrackHelper.trackViewOnClick(view);
      }
    });
  }

  private void initData() {
    this.setNavigateTitleAndBack("网络诊断", true);
  }

  /**
   * Each call adds a separate TextView row to ll_content; callers update logBuffer themselves.
   */
  public final void appendLog(@NonNull String text) {
    TextView textView = new TextView(this);
    textView.setText((CharSequence) text);
    LinearLayout ll_content = (LinearLayout) this.findViewCached(R.id.ll_content);
    ll_content.addView((View) textView);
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
    return R.layout.activity_netping;
  }

  private final NetworkDiagnostic.DiagnosticListener pingListener = new NetworkDiagnostic.DiagnosticListener() {
    @Override
    public void onLog(@Nullable String text) {
      if (text != null) {
        // Each reported line goes to the debug log, the screen and the buffer, with no separator,
        // so copied text runs the entries together.
        LogUtil.debug(NetPingActivity.this.tag + text);
        NetPingActivity.this.appendLog(text);
        NetPingActivity.this.logBuffer.append(text);
      }

    }

    @Override
    public void onEnd() {
      // Restores the label that onClick disabled, so another run can be started.
      TextView tv_netping = (TextView) NetPingActivity.this.findViewCached(R.id.tv_netping);
      tv_netping.setEnabled(true);
      TextView tv_netping2 = (TextView) NetPingActivity.this.findViewCached(R.id.tv_netping);
      tv_netping2.setText((CharSequence) "重新执行");
      LogUtil.debug(NetPingActivity.this.tag + "onEnd>");
      NetPingActivity.this.appendLog("onEnd>");
      NetPingActivity.this.logBuffer.append("onEnd>");
    }

    @Override
    public void onError(@Nullable String errorMsg) {
      if (errorMsg != null) {
        LogUtil.debug(NetPingActivity.this.tag + errorMsg);
        NetPingActivity.this.appendLog(errorMsg);
        NetPingActivity.this.logBuffer.append(errorMsg);
      }

    }
  };

  @Override
  protected void onDestroy() {
    // Releases the diagnostic before the base class tears the activity down.
    NetworkDiagnostic task = this.pingTask;
    if (task != null) {
      task.release();
    }

    super.onDestroy();
  }

  public View findViewCached(int id) {
    if (this.viewCache == null) {
      this.viewCache = new HashMap();
    }

    // A null result from findViewById is stored as well, so an id missing from the layout is
    // looked up again on every call.
    View view = (View) this.viewCache.get(id);
    if (view == null) {
      view = this.findViewById(id);
      this.viewCache.put(id, view);
    }

    return view;
  }
}
