/*
 * Shows the images of a class notice as a vertical stack of full-width pictures and keeps the user
 * on the page until the close button is tapped. The notice arrives serialized in the intent's
 * "value" bundle and is read in initData, which then builds the image views. Views must be bound
 * before that step, because showImages adds children to imageContainer.
 */
package com.seltavia.ui.study;

import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.learn.class_notice.ClassNoticeData;
import com.seltavia.ui.base.BaseActivity;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class AdviceNoteSecondActivity extends BaseActivity implements View.OnClickListener {
    private LinearLayout imageContainer;
    private TextView closeButton;
    private ClassNoticeData notice;

    private void showImages() {
        // With no notice or no image list, the container is left as the layout defines it.
        if (this.notice != null && this.notice.getImageList() != null) {
            // Existing children are cleared first, so calling this again does not duplicate the
            // images.
            this.imageContainer.removeAllViews();
            List<String> images = this.notice.getImageList();
            for (int i = 0; i < images.size(); i++) {
                String url = images.get(i);
                ImageView imageView = new ImageView(this);
                // -1 and -2 are MATCH_PARENT and WRAP_CONTENT: each image takes the full width,
                // and with adjustViewBounds its height follows the picture's aspect ratio.
                imageView.setLayoutParams(new LinearLayout.LayoutParams(-1, -2));
                imageView.setAdjustViewBounds(true);
                GlideUtils.loadImageDefault(this, url, imageView);
                this.imageContainer.addView(imageView);
            }
        }
    }

    private void bindViews() {
        this.imageContainer = (LinearLayout) findViewById(R.id.imageContainer);
        this.closeButton = (TextView) findViewById(R.id.tv_close);
    }

    private void initData() {
        Bundle args = getIntent().getBundleExtra("value");
        if (args != null) {
            // The notice is read back under the same "serializable" key AdviceNoteActivity stores
            // it under.
            this.notice = (ClassNoticeData) args.getSerializable("serializable");
        }
        showImages();
    }

    private void initView() {
        this.closeButton.setOnClickListener(this);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_advice_note_second;
    }

    @Override
    protected boolean isStatusBarEnabled() {
        return true;
    }

    @Override
    protected void initView2() {
        setDefaultStatusBarBackground();
        bindViews();
        initView();
        initData();
        finishSetup();
    }

    private void finishSetup() {
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        if (v.getId() == R.id.tv_close) {
            finish();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    // The back key is swallowed; the page is left through the close button.
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Action 0 is KeyEvent.ACTION_DOWN and key code 4 is KEYCODE_BACK. Every other key or
        // action goes to the default handling.
        if (event.getAction() != 0 || keyCode != 4) {
            return super.onKeyDown(keyCode, event);
        }
        return false;
    }
}
