/*
 * A compound view that inflates the ok_edittext layout into itself, holding a search icon, an OK
 * icon and a text field. Tapping search makes the OK icon and the field visible; tapping OK hands
 * the trimmed text to the registered listener. Nothing in this class hides them again.
 */
package com.velnonex.coderhelper.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.velnonex.coderhelper.R;

public class OkEditText extends LinearLayout {
    private ImageView searchIcon;
    private ImageView okIcon;
    private EditText contentEdit;

    private OnOkClickListener listener;

    public OkEditText(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OkEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Inflated without a parent and then added, so the layout's root becomes a single child of
        // this LinearLayout.
        View view = View.inflate(context, R.layout.ok_edittext, null);
        searchIcon = view.findViewById(R.id.iv_search);
        okIcon = view.findViewById(R.id.iv_ok);
        contentEdit = view.findViewById(R.id.et_content);
        addView(view);
        initListeners();
    }

    private void initListeners() {
        searchIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                okIcon.setVisibility(View.VISIBLE);
                contentEdit.setVisibility(View.VISIBLE);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        okIcon.setOnClickListener(new OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // With no listener set the tap is only tracked; input "  abc " is delivered as
                // "abc", and blank input as an empty string.
                if (listener != null) {
                    listener.onOk(contentEdit.getText().toString().trim());
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Replaces any earlier listener; null turns OK taps into no-ops apart from tracking.
     */
    public void setOnClickOkListener(OnOkClickListener listener) {
        this.listener = listener;
    }

    public interface OnOkClickListener {
        void onOk(String content);
    }
}
