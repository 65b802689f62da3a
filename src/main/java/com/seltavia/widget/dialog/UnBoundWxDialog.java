/*
 * Confirm calls ServerApi.unbindWechat. On success the stored WeChat id is cleared, the listener
 * runs and the dialog closes. On failure the server message is shown as a toast and the dialog
 * stays open for another try or a cancel.
 */
package com.seltavia.widget.dialog;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.seltavia.R;
import com.seltavia.base.RetryCallback;
import com.seltavia.net.api.ServerApi;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.util.ToastUtil;
import com.seltavia.util.UserSession;

/**
 * Asks before unbinding WeChat from the account. On confirm the backend unbinds it, the session
 * forgets the WeChat id and the listener reloads the account page.
 */
public class UnBoundWxDialog extends DialogFragment {
    private RetryCallback listener;

    public void setUnBoundWxListener(RetryCallback listener) {
        this.listener = listener;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_unbound_wx, container, false);
        view.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        view.findViewById(R.id.btn_confirm).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                unbind();
            }
        });
        return view;
    }

    private void unbind() {
        ServerApi.unbindWechat("UnBoundWxDialog", new BaseResultCallback<BaseModel>() {
            @Override
            public void onSuccess(BaseModel data) {
                // Cleared to an empty string, not null.
                UserSession.getInstance().setWxUnionId("");
                if (listener != null) {
                    listener.onRetry();
                }
                // The reply can arrive after the host's state is saved, when a plain dismiss would
                // throw IllegalStateException.
                dismissAllowingStateLoss();
            }

            @Override
            public void onDealFail(String msg, int code) {
                // The dialog is not dismissed, so the user can confirm again or cancel.
                ToastUtil.showToastSafe(msg);
            }
        });
    }
}
