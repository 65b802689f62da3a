/*
 * Shows the update prompt and, on confirm, opens updateUrl with an ACTION_VIEW intent started from
 * the given activity. The mode is fixed at construction and read in onCreate. It decides three
 * things: whether back presses and outside taps can close the dialog, whether the cancel view is
 * shown, and whether confirm dismisses it. With mode 1 none of these close the dialog, so it stays
 * showing after confirm.
 */
package com.seltavia.widget.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.seltavia.R;
import com.seltavia.util.PermissionRequester;

/**
 * Tells the user that a new version is out and opens its download page. Mode 0 is a normal
 * update, which the user may close; mode 1 is a forced update, which can't be closed.
 */
public class UpdateDialog extends Dialog {

    private final Activity activity;
    private final PermissionRequester permissionHelper;
    private final int mode;
    private final String prompt;
    private final String updateUrl;

    public UpdateDialog(Activity activity, PermissionRequester permissionHelper, int mode, String prompt,
                        String updateUrl) {
        super(activity);
        this.activity = activity;
        this.permissionHelper = permissionHelper;
        this.mode = mode;
        this.prompt = prompt;
        this.updateUrl = updateUrl;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_update);
        // Any mode other than 1, not only 0, is treated as a normal, closable update.
        boolean forced = mode == 1;
        setCancelable(!forced);
        setCanceledOnTouchOutside(!forced);
        ((TextView) findViewById(R.id.tv_update_content)).setText(prompt);
        View cancel = findViewById(R.id.tv_update_cancel);
        cancel.setVisibility(forced ? View.GONE : View.VISIBLE);
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        findViewById(R.id.tv_update_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null or empty URL skips the intent but still reaches the dismiss step below.
                if (!TextUtils.isEmpty(updateUrl)) {
                    activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(updateUrl)));
                }
                if (!forced) {
                    dismiss();
                }
            }
        });
    }
}
