/*
 * Collects an environment, a title and a URL plus an on/off switch in a centered dialog that back
 * presses and outside taps cannot close. Confirming with all three fields filled hands the trimmed
 * values to a ConfigCallback. The caller sets the listener and, when editing, an existing
 * FunctionItem2 before showing the dialog. initView reads that item once, while the view is
 * created, to prefill the fields and label the button. It then passes the same item back as
 * preItem, so the caller can tell an edit from an add.
 */
package com.seltavia.ui.developer;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.SwitchCompat;
import androidx.fragment.app.DialogFragment;

import com.seltavia.R;
import com.seltavia.util.SafeLogger;

public class ConfigDeveloperUrlDialog extends DialogFragment {

    private EditText environmentInput, titleInput, urlInput;
    private Button confirmButton;

    private SwitchCompat typeSwitch;

    private ConfigCallback listener;

    private Dialog dialog;// 本对话框

    private Window window;// 本对话框窗口

    /**
     * Null means add mode. Otherwise the fields are prefilled from this item, and it is handed
     * back unchanged as preItem on submit.
     */
    DeveloperFunctionListActivity.FunctionItem2 functionItem;

    public static ConfigDeveloperUrlDialog newInstance() {
        ConfigDeveloperUrlDialog dialog = new ConfigDeveloperUrlDialog();
        return dialog;
    }

    private Dialog getNeedDialog() {
        if (dialog == null) {
            // Cached on the first non-null result; if getDialog() returns null, the field stays
            // null and the next call asks again.
            dialog = getDialog();
        }
        return dialog;
    }

    private Window getNeedWindow() {
        if (window == null) {
            window = getNeedDialog().getWindow();
        }
        return window;
    }

    private void initView(View rootView) {
        environmentInput = (EditText) rootView.findViewById(R.id.et_environment);
        titleInput = (EditText) rootView.findViewById(R.id.et_title);
        urlInput = (EditText) rootView.findViewById(R.id.et_url);
        confirmButton = (Button) rootView.findViewById(R.id.btn_confirm);
        typeSwitch = (SwitchCompat) rootView.findViewById(R.id.toggle_mobile);

        confirmButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                String environment = environmentInput.getText().toString().trim();
                String title = titleInput.getText().toString().trim();
                String url = urlInput.getText().toString().trim();

                // All three trimmed fields must be non-empty. Otherwise only a debug message is
                // logged and the dialog stays open, since it cannot be cancelled.
                if (TextUtils.isEmpty(environment) || TextUtils.isEmpty(title) || TextUtils.isEmpty(url)) {
                    SafeLogger.logDebugMessage("请配置完数据");
                } else {
                    if (listener != null) {
                        // The switch yields type 2 when on and 0 when off. The list screen opens
                        // type 2 through handleSchemeUrl and anything else as a web URL, so type 1
                        // never comes from this dialog.
                        listener.onConfigSubmit(environment, title, url, typeSwitch.isChecked() ? 2 : 0, functionItem);
                    }
                    // Dismisses after any valid submit, even when no listener was set.
                    dismiss();
                }
            }
        });


        if (functionItem != null) {
            confirmButton.setText("更新配置");
            environmentInput.setText(functionItem.environment);
            titleInput.setText(functionItem.title);
            urlInput.setText(functionItem.url);
            // Only a stored type of 2 turns the switch on, so an item of any other type is
            // resubmitted as 0 unless the user flips it.
            typeSwitch.setChecked(functionItem.type == 2);
        } else {
            confirmButton.setText("添加配置");
        }
    }

    public void setConfigListener(ConfigCallback listener) {
        this.listener = listener;
    }

    public void setFunctionItem(DeveloperFunctionListActivity.FunctionItem2 item) {
        this.functionItem = item;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // 设置对话框窗口宽度充满父控件，高度自适应
        Window win = getNeedWindow();
        // -1 and -2 are MATCH_PARENT and WRAP_CONTENT. The window already exists here because
        // onCreateDialog runs before this callback.
        win.setLayout(-1, -2);
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.CENTER;
        // A dim amount of zero leaves the screen behind undimmed, and the transparent window
        // background lets the inflated layout draw its own.
        params.dimAmount = 0;

        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        // Both the dialog and the fragment are made non-cancelable, so a valid confirm is the only
        // way to close it.
        dialog.setCancelable(false);
        setCancelable(false);

        return dialog;
    }


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.layout_config_developer_url, container, false);
        initView(view);
        initListener();
        return view;
    }

    private void initListener() {

    }

    public interface ConfigCallback {
        /**
         * preItem is the item given to setFunctionItem, or null when adding.
         */
        void onConfigSubmit(String environment, String title, String url, int type, DeveloperFunctionListActivity.FunctionItem2 preItem);
    }

}
