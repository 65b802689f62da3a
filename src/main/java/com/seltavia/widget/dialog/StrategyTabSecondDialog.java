/*
 * Shows a centred dialog with a title, text and a QR code image taken from
 * AppStrategyGuideTipsData, and lets the user save the QR code by long-pressing it. A long press
 * turns the image's current drawable into a bitmap once and keeps it in imageBitmap. It then asks
 * for storage permissions through PermissionRequester and, once they are granted, saves the bitmap
 * with BitmapUtil. Permission results reach the requester through onRequestPermissionsResult.
 * Outside touches and the back key don't close the dialog; the back-home row closes it and reports
 * index 0 to the callback.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.h.tracking.TrackingEvents;
import com.seltavia.model.private_school.AppStrategyGuideTipsData;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public final class StrategyTabSecondDialog extends DialogFragment {
    /**
     * Created on the first save attempt and reused for later ones; onRequestPermissionsResult
     * forwards system results to it.
     */
    private PermissionRequester permissionUtil;
    private OnCallBack mOnCallBack;
    private AppStrategyGuideTipsData data;
    /**
     * Bitmap drawn from the QR image on the first long press; it is passed to
     * BitmapUtil.saveBitmap once storage access is granted.
     */
    private Bitmap imageBitmap;

    public final void setData(AppStrategyGuideTipsData data) {
        this.data = data;
    }

    public final void setOnCallBack(OnCallBack onCallBack) {
        mOnCallBack = onCallBack;
    }

    private final void closeDialog() {
        dismiss();
    }

    private final void initListener() {
        ((ImageView) getView().findViewById(R.id.iv_qr_code)).setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public final boolean onLongClick(View it) {
                TrackingEvents.INSTANCE.trackQrSaveClick();
                // Renders whatever drawable the ImageView holds at the first press; later presses
                // reuse that bitmap without drawing it again.
                if (imageBitmap == null) {
                    ImageView ivIconLogo = (ImageView) getView().findViewById(R.id.iv_qr_code);
                    imageBitmap = drawableToBitmap(ivIconLogo.getDrawable());
                }

                // If the ImageView had no drawable, no bitmap exists and only a message is logged.
                // Both branches return true, so the long press is always consumed.
                if (imageBitmap == null) {
                    SafeLogger.logInfoMessage("生成二维码异常，请重试~");
                    return true;
                } else {
                    checkPermission2Save();
                    return true;
                }
            }
        });
        ((LinearLayout) getView().findViewById(R.id.ll_back_home)).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public final void onClick(View view) {
                // Closes first, then reports index 0, the only index this dialog sends.
                closeDialog();
                if (mOnCallBack != null) {
                    mOnCallBack.onBtnClick(0);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    private final void initView() {
        AppStrategyGuideTipsData appStrategyGuideTipsData = this.data;
        // Without data, the layout keeps its own texts and no image load is started.
        if (appStrategyGuideTipsData != null) {
            TextView textView = (TextView) getView().findViewById(R.id.tv_title);
            textView.setText(appStrategyGuideTipsData.getSecondTitle());
            TextView textView2 = (TextView) getView().findViewById(R.id.tv_content);
            textView2.setText(appStrategyGuideTipsData.getSecondContent());
            // The QR image URL goes to GlideUtils for this ImageView. Until a drawable has been
            // set, a long press finds none and logs the error message instead of saving.
            GlideUtils.loadImageSimpleFromContext(getContext(), appStrategyGuideTipsData.getSecondQrCodeUrl(), (ImageView) getView().findViewById(R.id.iv_qr_code));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        Window window2;
        // Zero decor padding lets the content reach the window edges, and setLayout(-1, -2) means
        // MATCH_PARENT width with WRAP_CONTENT height.
        Dialog dialog2 = this.getDialog();
        if (dialog2 != null && (window2 = dialog2.getWindow()) != null) {
            View decorView = window2.getDecorView();
            if (decorView != null) {
                decorView.setPadding(0, 0, 0, 0);
            }
        }

        Dialog dialog = this.getDialog();
        if (dialog != null) {
            Window window = dialog.getWindow();
            if (window != null) {
                window.setLayout(-1, -2);
            }
        }

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        Window window = dialog.getWindow();
        WindowManager.LayoutParams attributes = window.getAttributes();
        attributes.gravity = Gravity.CENTER;
        // A dim amount of 0 keeps the screen behind undarkened, and a color of 0 makes the
        // background transparent.
        attributes.dimAmount = 0.0F;
        window = dialog.getWindow();
        window.setAttributes(attributes);
        window = dialog.getWindow();
        window.setBackgroundDrawable(new ColorDrawable(0));
        // Outside touches and cancel are turned off. The key listener returns true for key code 4
        // (back), so the back key is consumed as well.
        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(false);
        dialog.setOnKeyListener(StrategyTabSecondBackKeyListener.INSTANCE);
        return dialog;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_strategy_second_dialog, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initListener();
        initView();
        // The intro popup view event fires each time the view is created.
        TrackingEvents.INSTANCE.trackIntroPopupView();
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Draws the drawable at its intrinsic size into a new ARGB_8888 bitmap at 4 bytes per pixel;
     * for example, a 300x300 drawable gives a 300x300 bitmap of 360,000 bytes. A null drawable
     * yields null.
     */
    private Bitmap drawableToBitmap(Drawable drawable) {
        Bitmap bitmap;
        if (drawable != null) {
            int intrinsicWidth = drawable.getIntrinsicWidth();
            int intrinsicHeight = drawable.getIntrinsicHeight();
            bitmap = Bitmap.createBitmap(intrinsicWidth, intrinsicHeight, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            // draw() paints into the drawable's bounds, so the bounds are set to the full bitmap
            // first; with empty bounds the canvas could stay blank.
            drawable.setBounds(0, 0, intrinsicWidth, intrinsicHeight);
            drawable.draw(canvas);
        } else {
            bitmap = null;
        }

        return bitmap;
    }

    /**
     * On first use, builds the requester for read and write external storage with a rationale
     * message and a tips label, then subscribes to the outcome of checkPermissions.
     */
    private void checkPermission2Save() {
        if (this.permissionUtil == null) {
            String[] permissionsStorage = new String[]{"android.permission.READ_EXTERNAL_STORAGE", "android.permission.WRITE_EXTERNAL_STORAGE"};
            PermissionRequester permissionRequester = new PermissionRequester(this, permissionsStorage, "存储:同意后，将用于为您提供浏览、保存以及管理文件服务！");
            permissionRequester.setTipsMessage("存储");
            permissionRequester.setShowRationale(true);
            this.permissionUtil = permissionRequester;
        }

        PermissionRequester requester = this.permissionUtil;
        // The observer stays registered without a lifecycle owner, and each call to this method
        // adds another one.
        requester.checkPermissions().observeForever(new Observer<Boolean>() {
            @Override
            public final void onChanged(Boolean granted) {
                // Only an explicit true saves imageBitmap, logging success or failure from
                // saveBitmap's boolean result; null or false logs that permission was not granted.
                if (granted != null && granted) {
                    if (BitmapUtil.saveBitmap(getContext(), imageBitmap)) {
                        SafeLogger.logInfoMessage("保存成功");
                    } else {
                        SafeLogger.logInfoMessage("保存二维码异常，请重试~");
                    }
                } else {
                    SafeLogger.logInfoMessage("未授权");
                }

            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // The requester sees the system's answer only through this forwarding; before the first
        // save attempt it is null and nothing is forwarded.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        PermissionRequester requester = this.permissionUtil;
        if (requester != null) {
            requester.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }

    }

    /**
     * This dialog only ever sends index 0, from the back-home row.
     */
    public interface OnCallBack {
        void onBtnClick(int index);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        // The remaining overrides call super and then forward the event to the SensorsData
        // fragment tracker.
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // The hidden-state change is reported after super has applied it.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }
}
