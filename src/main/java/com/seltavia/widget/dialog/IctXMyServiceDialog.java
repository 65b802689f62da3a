/*
 * A centred, undimmed DialogFragment with a transparent background that shows an image the user
 * can save to the device. onCreateDialog sets up the window, and onActivityCreated stretches it to
 * full width. onViewCreated wires the listeners. A tap on the code area closes the dialog. A long
 * press runs a chain: it requests write-storage permission through a PermissionRequester, observes
 * the outcome, and on a grant saves the bitmap. The lifecycle overrides forward to the analytics
 * fragment-tracking helpers.
 */
package com.seltavia.widget.dialog;

import android.Manifest;
import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.seltavia.R;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.ToastUtil;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import org.jetbrains.annotations.NotNull;

/**
 * @Describe 服务弹窗
 */
public final class IctXMyServiceDialog extends DialogFragment {

    /**
     * Rebuilt on every long press. It is held here so that onRequestPermissionsResult can hand the
     * system's answer back to the requester that asked.
     */
    private PermissionRequester permissionUtil;
    /**
     * Lazily filled from the drawable resource on the first save and reused afterwards, unless a
     * caller has already set one.
     */
    private Bitmap bitmap;

    private void initView() {

    }

    private void initListener() {

        // This is the only way the dialog closes, because onCreateDialog turns off both back-key
        // and outside-touch cancelling.
        getView().findViewById(R.id.ll_code).setOnClickListener(v -> {
            closeDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        // Returning true consumes the long press, so no ordinary click fires after it.
        getView().findViewById(R.id.iv_wx_code).setOnLongClickListener(v -> {
            requestPermission();
            return true;
        });
    }

    private void closeDialog() {
        dismiss();
    }

    /**
     * Listeners are attached here, not in onCreateView, because initListener looks views up
     * through getView(), which is set only once onCreateView has returned.
     */
    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NotNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        initView();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Permission results reach the fragment, not the requester. Without this forwarding, the
     * LiveData observed in requestPermission would not learn of the user's choice.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NotNull String[] permissions, @NotNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (this.permissionUtil != null) {
            this.permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    @NotNull
    @Override
    public View onCreateView(@NotNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ict_x_look_corn_layout, container, false);
        return view;
    }

    /**
     * Runs after the dialog exists. It clears the decor view's padding so the content can span the
     * full screen width, then makes the window match the parent width and wrap its content height.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Dialog dialog = getDialog();
        if (null != dialog) {
            Window window = dialog.getWindow();
            if (null != window) {
                View decorView = window.getDecorView();
                if (null != decorView) {
                    decorView.setPadding(0, 0, 0, 0);
                }
            }
        }
        Dialog dialog2 = getDialog();
        if (null != dialog2) {
            Window window2 = dialog2.getWindow();
            if (null != window2) {
                window2.setLayout(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                );
            }
        }
    }


    /**
     * Centres the window, sets the dim amount to zero so the screen behind stays undimmed, and
     * makes the background transparent so only the inflated layout is drawn. Back and outside
     * touches do not cancel it.
     */
    @NotNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        WindowManager.LayoutParams layoutParams = dialog.getWindow().getAttributes();
        layoutParams.gravity = Gravity.CENTER;
        layoutParams.dimAmount = 0f;
        dialog.getWindow().setAttributes(layoutParams);
        Window window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        return dialog;
    }

    /**
     * A fresh requester is built per request, with the explanatory text and tip passed in, and the
     * rationale enabled before checking.
     */
    private void requestPermission() {
        String[] writeExternalStorage = new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE};
        permissionUtil = new
                PermissionRequester(this, writeExternalStorage, "存储:同意后，将用于为您提供保存图片服务！");
        permissionUtil.setTipsMessage("存储");
        permissionUtil.setShowRationale(true);
        // The observer is bound to the view lifecycle, so results arriving after the view is
        // destroyed are not delivered. A null or false result is treated as a denial and shows a
        // toast.
        permissionUtil.checkPermissions().observe(getViewLifecycleOwner(),
                granted -> {
                    if (granted != null && granted) {
                        savePicture();
                    } else {
                        ToastUtil.showToastSafe("用户未授权，暂时不可以进行后续相关操作");
                    }
                });
    }

    /**
     * Saving is reported only through the log, so the user sees no message either way.
     */
    private void savePicture() {
        if (null == bitmap) {
            bitmap = BitmapFactory.decodeResource(getResources(),
                    R.drawable.ic_wechat_code);
        }
        if (BitmapUtil.saveBitmap(getContext(), bitmap)) {
            SafeLogger.logInfoMessage("保存成功,请前往微信内进行后续操作~");
        } else {
            SafeLogger.logInfoMessage("保存失败，请稍后重试");
        }
    }

    public final PermissionRequester getPermissionUtil() {
        return permissionUtil;
    }

    public final void setPermissionUtil(PermissionRequester permissionUtil) {
        this.permissionUtil = permissionUtil;
    }

    public final Bitmap getBitmap() {
        return bitmap;
    }

    /**
     * A bitmap set here replaces the bundled drawable in the next save, because savePicture
     * decodes the resource only when this field is null.
     */
    public final void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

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
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
