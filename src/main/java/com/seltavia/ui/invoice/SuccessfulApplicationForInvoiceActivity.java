/*
 * Confirms a submitted invoice application by titling the screen, rendering a string resource
 * through Html.fromHtml into the content text, and offering two exits. The main button closes the
 * screen. The history link opens InvoiceActivity with invoice_change_index set to 1 and does not
 * finish this screen.
 */
package com.seltavia.ui.invoice;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.base.binding.CourseMarker;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.util.JumpRouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;

import java.util.HashMap;

public final class SuccessfulApplicationForInvoiceActivity extends BaseActivity<CourseMarker> {

    public static final Companion Companion = new Companion();
    /**
     * Lazily created id-to-view cache used by _$_findCachedViewById.
     */
    private HashMap<Integer, View> findViewCache;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_successful_application_for_invoice;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }
    @Override
    protected void initView2() {
        // The status bar and title are set before the content text and the click listeners.
        initView();
        initData();
        initListeners();
    }

    public final void initListeners() {
        findViewById(R.id.btn_success_application_invoice).setOnClickListener(v -> {
            finish();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

        findViewById(R.id.tv_invoice_history).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            // InvoiceActivity receives 1 under invoice_change_index; finish is not called on this
            // path.
            bundle.putInt("invoice_change_index", 1);
            JumpRouter.startActivityWithBundle(SuccessfulApplicationForInvoiceActivity.this, InvoiceActivity.class, bundle);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });

    }

    public final void initData() {
        TextView textView = findViewById(R.id.tv_success_application_invoice_content);
        Resources res = getResources();
        String text = res.getString(R.string.successful_application_invoice_content);
        // Html.fromHtml parses the resource string so its markup shows as styled text rather than
        // raw tags.
        textView.setText(Html.fromHtml(text));
    }

    public final void initView() {
        setDefaultStatusBarBackground();

        setNavigateTitleAndBack("提交成功", true);
    }

    // Looks views up in the activity and caches them by id.
    public View _$_findCachedViewById(int id) {
        if (findViewCache == null) {
            findViewCache = new HashMap<>();
        }
        View view = findViewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            // Null lookups are stored but read back as null, so the search repeats for ids absent
            // from the layout.
            findViewCache.put(id, view);
        }
        return view;
    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * Opens this screen through JumpRouter.startNewTaskActivity with no extras.
         */
        public static void start(Context context) {
            JumpRouter.startNewTaskActivity(context, SuccessfulApplicationForInvoiceActivity.class);
        }
    }
}
