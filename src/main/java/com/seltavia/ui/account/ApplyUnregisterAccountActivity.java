/*
 * Lists what is lost when an account is cancelled and asks for confirmation before going on. Three
 * tip lines are built from HTML so the loss warnings show in a second color within the main text
 * color. The cancel button goes through a static helper to a private method that opens the
 * confirmation dialog. A result from that dialog opens UnregisterConfirmActivity and records the
 * click.
 */
package com.seltavia.ui.account;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JumpRouter;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.dialog.CommonDialog;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.HashMap;

public final class ApplyUnregisterAccountActivity extends BaseActivity<CourseMarker> {

    /**
     * Single shared launcher; its private constructor makes this the only instance.
     */
    public static final ApplyUnregisterAccountStarter starter = new ApplyUnregisterAccountStarter();


    /**
     * Lazily created cache from boxed view id to view, used only by findCachedView.
     */
    private HashMap viewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_apply_unregister_account;
    }

    @Override
    protected void initView2() {
        this.setTitleWithBack("申请注销账号", true, false);
        this.initView();
        this.bindUnregisterButton();
    }

    // Caches view lookups by id
    public View findCachedView(int viewId) {
        if (this.viewCache == null) {
            this.viewCache = new HashMap();
        }

        View view = (View) this.viewCache.get(viewId);
        // A null entry is treated as a miss, so an id that found no view is looked up again on
        // each call.
        if (view == null) {
            view = this.findViewById(viewId);
            this.viewCache.put(viewId, view);
        }

        return view;
    }

    private final void initView() {
        TextView tipView = (TextView) this.findCachedView(R.id.tv_tip_one);
        // Html.fromHtml turns the font tags into colored spans. Each tip keeps one color for its
        // main text and a second color for the phrase about clearing.
        tipView.setText(Html.fromHtml("<font color ='#071131'>1.已购买的课程将</font><font color='#EA5040'>永久清空</font><font color='#071131'>、且不可恢复</font>"));
        tipView = (TextView) this.findCachedView(R.id.tv_tip_three);
        tipView.setText(Html.fromHtml("<font color ='#071131'>3.听课、笔记、成就卡等任何内容和信息将</font><font color='#EA5040'>全部清空</font>"));
        tipView = (TextView) this.findCachedView(R.id.tv_tip_four);
        tipView.setText(Html.fromHtml("<font color ='#071131'>4.账号内的余额及优惠券将</font><font color='#EA5040'>全部清空</font>"));
    }

    private final void bindUnregisterButton() {
        ((ICTCustomButton) this.findCachedView(R.id.ict_unregister)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Routes the click through the static helper so the private dialog method is
                // reached from the anonymous listener.
                confirmUnregisterClick(ApplyUnregisterAccountActivity.this);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Static entry point that forwards to the given activity's private dialog method.
     */
    public static final void confirmUnregisterClick(ApplyUnregisterAccountActivity activity) {
        activity.showUnregisterConfirmDialog();
    }

    private final void showUnregisterConfirmDialog() {
        LiveData dialogResult = CommonDialog.showVerifyCancellationDialog(this);
        if (dialogResult != null) {
            // observeForever keeps this observer active regardless of the activity's lifecycle
            // state. The Integer result is not inspected, so any emitted value opens the confirm
            // screen and records the click.
            dialogResult.observeForever(new Observer<Integer>() {
                @Override
                public final void onChanged(Integer result) {
                    UnregisterConfirmActivity.companion.start(ApplyUnregisterAccountActivity.this);
                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("申请注销账户", "我的账户", "申请注销"));
                }
            });
        }
    }

    public static final class ApplyUnregisterAccountStarter {
        public final void start(Context context) {
            // Opens the activity through JumpRouter.startNewTaskActivity.
            JumpRouter.startNewTaskActivity(context, ApplyUnregisterAccountActivity.class);
        }

        private ApplyUnregisterAccountStarter() {
        }
    }
}
