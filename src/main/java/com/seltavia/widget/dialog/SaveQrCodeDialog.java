/*
 * Shows a bottom-anchored dialog that saves a QR code image to storage and then opens WeChat.
 * Tapping the action text asks for the external storage permissions. If they are granted, it
 * writes the bitmap passed to setQrCodeBitmap and notifies the callback. After a short delay it
 * closes itself and launches WeChat. Permission results reach the fragment and are passed on to a
 * PermissionRequester that is built on first use. Clicks and lifecycle changes are also reported
 * to analytics tracking.
 */
package com.seltavia.widget.dialog;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.base.QrCodeCallback;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.DeviceUtils;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * 保存二维码 并且 跳转微信
 *
 */

public class SaveQrCodeDialog extends DialogFragment implements View.OnClickListener {
    private TextView tv_save_qrcode_and_jump;
    private TextView tv_close;

    /**
     * Cached dialog and its window. getNeedDialog clears mWindow whenever the dialog changes, so
     * the two always belong to the same dialog.
     */
    private Dialog mDialog;
    private Window mWindow;
    private PermissionRequester permissionUtil;
    private Bitmap qrCodeBitmap;
    /**
     * Chooses the button label. The default of false gives the add-teacher text.
     */
    private boolean isGroupCode = false;
    private QrCodeCallback saveQrCodeListener;

    /**
     * Takes no arguments, so the bitmap, label flag and callback must be supplied through
     * setQrCodeBitmap.
     */
    public static SaveQrCodeDialog instance() {
        return new SaveQrCodeDialog();
    }

    private void bindView(View view) {
        tv_save_qrcode_and_jump = view.findViewById(R.id.tv_save_qrcode_and_jump);
        tv_close = view.findViewById(R.id.tv_close);

        // isGroupCode is read only here, when the view is created, so changing it after creation
        // does not change the label.
        if (isGroupCode) {
            tv_save_qrcode_and_jump.setText("保存二维码并去微信扫码加入班级群");
        } else {
            tv_save_qrcode_and_jump.setText("保存二维码并去微信扫码添加班班");
        }
    }

    private Dialog getNeedDialog() {
        // If the fragment now holds a different dialog instance, it replaces the cache and drops
        // the window, so getNeedWindow looks it up again from the new dialog.
        if (mDialog != getDialog()) {
            mDialog = getDialog();
            mWindow = null;
        }
        return mDialog;
    }

    private Window getNeedWindow() {
        Dialog dialog = getNeedDialog();
        // The window is looked up once per dialog and then reused.
        if (mWindow == null) {
            mWindow = dialog.getWindow();
        }
        return mWindow;
    }

    private void initListener() {
        tv_save_qrcode_and_jump.setOnClickListener(this);
        tv_close.setOnClickListener(this);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The dialog already exists by this stage of the DialogFragment lifecycle. This stretches
        // its window to full width while the height follows the content.
        getNeedWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Any other view id skips both branches and is only tracked.
        switch (v.getId()) {
            case R.id.tv_save_qrcode_and_jump:
                showBottomAddTeacherWxDialog(v);
                break;
            case R.id.tv_close:
                dismiss();
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        // Bottom gravity, no dimming and a transparent background, so only the inflated layout is
        // visible. Back and outside taps both cancel.
        WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
        params.gravity = Gravity.BOTTOM;
        params.dimAmount = 0f;
        dialog.getWindow().setAttributes(params);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(true);
        dialog.setCancelable(true);
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_add_teacher_wx, container, false);

        bindView(view);

        initListener();

        return view;
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // The requester exists only after the save action was tapped once. Before that, results
        // are only passed to the superclass.
        if (null != permissionUtil) {
            permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    private void saveQrCodeAndJumpWxChat(View view) {
        // Waits 800 ms before dismissing and opening WeChat. getContext is read when the delay
        // ends, not when it is scheduled.
        view.postDelayed(new Runnable() {
            @Override
            public void run() {
                dismiss();
                DeviceUtils.jumpToWeChat(getContext());
            }
        }, 800);
    }

    private void showBottomAddTeacherWxDialog(View view) {

        // Built on the first tap and reused on later taps, with the rationale and tips settings
        // applied once.
        if (permissionUtil == null) {
            String permissions[] = new String[]{Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE};
            permissionUtil = new PermissionRequester(SaveQrCodeDialog.this, permissions, "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！");
            permissionUtil.setTipsMessage("存储");
            permissionUtil.setShowRationale(true);
        }

        permissionUtil.checkPermissions().observeForever(new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean aBoolean) {
                // Only Boolean.TRUE counts as granted, so both null and false take the
                // not-authorised branch.
                if (Boolean.TRUE.equals(aBoolean)) {
                    if (qrCodeBitmap != null) {
                        // The callback and the delayed jump run only when the save reports
                        // success. On failure the dialog stays open and the user can tap again.
                        boolean boo = BitmapUtil.saveBitmap(getContext(), qrCodeBitmap);
                        if (boo) {
                            SafeLogger.logInfoMessage("保存图片成功");
                            saveQrCodeListener.onSaveQrCodeCallback();
                            saveQrCodeAndJumpWxChat(view);
                        } else {
                            SafeLogger.logInfoMessage("保存图片失败，请稍后重试");
                        }
                    } else {
                        SafeLogger.logInfoMessage("未识别到二维码,请重试");
                    }
                } else {
                    SafeLogger.logInfoMessage("未授权");
                }
            }
        });

    }

    /**
     * Must be called before the view is created, since bindView reads the flag. The listener is
     * invoked after a successful save.
     */
    public void setQrCodeBitmap(Bitmap qrCodeBitmapInner, boolean isGroupCode, QrCodeCallback saveQrCodeListener) {
        qrCodeBitmap = qrCodeBitmapInner;
        this.saveQrCodeListener = saveQrCodeListener;
        this.isGroupCode = isGroupCode;
    }

    /**
     * This override and the ones below call super first and then only report the lifecycle change
     * to analytics.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

}
