/*
 * A simple dialog that inflates the login-help layout and closes when its submit text is tapped.
 * Every click, matched or not, is then passed to the analytics click tracker.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.seltavia.R;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class LoginProblemDialog extends Dialog implements View.OnClickListener {
    public LoginProblemDialog(@NonNull Context context) {
        // With no theme given, the CustomDialog style is used. The other two constructors leave
        // styling to the caller or the platform default.
        super(context, R.style.CustomDialog);
    }

    public LoginProblemDialog(@NonNull Context context, int themeResId) {
        super(context, themeResId);
    }

    protected LoginProblemDialog(@NonNull Context context, boolean cancelable, @Nullable OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    TextView tvComit;

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Only the tv_comit view is registered in onCreate, so this branch is the dialog's single
        // close path.
        if (v.getId() == R.id.tv_comit) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.login_problem_dialog_layout);


        tvComit = findViewById(R.id.tv_comit);

        tvComit.setOnClickListener(this);
    }
}
