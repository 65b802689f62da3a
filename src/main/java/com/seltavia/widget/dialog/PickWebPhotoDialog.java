/*
 * Shows a bottom dialog that answers a WebView file chooser with a camera photo, an album pick or
 * a recorded video. The caller first hands in one or both `ValueCallback`s through
 * `setValueCallback`. Each option button records a request type and asks for the needed
 * permissions. Once they are granted, a `TakePictureHelper` is built lazily and launched. Its
 * result comes back through `onActivityResult` into a LiveData observer, which passes the URI to
 * the stored callback and dismisses the dialog, while the cancel button sends null instead.
 */
package com.seltavia.widget.dialog;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.webkit.ValueCallback;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.seltavia.R;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.TakePictureHelper;
import com.seltavia.util.ToastUtil;
import com.seltavia.model.CropResult;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class PickWebPhotoDialog extends DialogFragment implements View.OnClickListener {

    private FrameLayout mFlTakePhone;
    private FrameLayout mFlPhoneAlbum;
    private FrameLayout mFlPhoneVideo;
    private TextView tvClose;
    /**
     * Array form of the result callback; it is used only when `mFilePathCallback` is null.
     */
    private ValueCallback<Uri[]> mFilePathCallbackAbove;
    /**
     * Single-Uri form of the result callback; `setFilePathCallBackUri` checks it first, so if both
     * are set only this one receives the result.
     */
    private ValueCallback<Uri> mFilePathCallback;
    private Dialog mDialog;
    private Window mWindow;
    private TakePictureHelper mTakePicture;
    /**
     * Read from the "capture" argument: true shows only the video option, false shows only the
     * photo and album options.
     */
    private boolean mOnlyCapture;
    /**
     * Created once in `initTakePicture` and handed to the helper, which publishes its result here;
     * the observer then forwards the URI and closes the dialog.
     */
    private MutableLiveData<CropResult> mCopLive;
    private PermissionRequester permissionUtil;
    /**
     * 1 = photo, 2 = album, 3 = video. It is set in `onClick` before the permission request and
     * read later in the permission observer, so the most recent tap decides the action.
     */
    private int requestType;

    /**
     * Caches the fragment's dialog; when `getDialog()` returns a different instance, it clears the
     * cached window so `getNeedWindow` reads the new dialog's window.
     */
    private Dialog getNeedDialog() {
        if (mDialog != getDialog()) {
            mDialog = getDialog();
            mWindow = null;
        }
        return mDialog;
    }

    private Window getNeedWindow() {
        Dialog dialog = getNeedDialog();
        if (mWindow == null) {
            mWindow = dialog.getWindow();
        }
        return mWindow;
    }

    /**
     * Lazily creates the LiveData and the helper, at most once each, so repeated permission grants
     * reuse them. The observer is bound to this fragment's lifecycle, so results are delivered
     * only while the fragment is active.
     */
    private void initTakePicture() {
        if (mCopLive == null) {
            mCopLive = new MutableLiveData<>();
            mCopLive.observe(this, new Observer<CropResult>() {
                @Override
                public void onChanged(CropResult cropResult) {
                    setFilePathCallBackUri(cropResult.getResultUri());
                    dismiss();
                }
            });
        }
        if (mTakePicture == null) {
            TakePictureHelper.Builder builder = new TakePictureHelper.Builder();
            builder.setLiveData(mCopLive);
            mTakePicture = builder.build();
        }
    }

    /**
     * Stores `onlyCapture` in the arguments bundle under "capture" so it survives fragment
     * recreation; `onCreate` reads it back.
     */
    public static PickWebPhotoDialog instance(boolean onlyCapture) {
        //需要传递的参数
        Bundle bundle = new Bundle();
        bundle.putBoolean("capture", onlyCapture);
        PickWebPhotoDialog photoPickDialog = new PickWebPhotoDialog();
        photoPickDialog.setArguments(bundle);
        return photoPickDialog;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        // `requestFeature` must run before the window's content is set, so it comes before
        // `super.onActivityCreated`; the background and size are applied after.
        getNeedWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        //设置 dialog 可以是背景色透明
        getNeedWindow().setBackgroundDrawable(new ColorDrawable(0));
        // Full screen width and content height; together with the transparent background and
        // bottom gravity, this makes the dialog look like a bottom sheet.
        getNeedWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Passes camera, album and video results to the helper. If the helper was never built because
     * permission was not granted, the callback is answered with null.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (mTakePicture != null) {
            mTakePicture.onActivityResult(requestCode, resultCode, data);
        } else {
            setFilePathCallBackUri(null);
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // Cancel answers the callback with null and closes. Photo and album request camera and
        // storage permissions, while video also requests audio recording.
        switch (v.getId()) {
            case R.id.tv_cancel:
                setFilePathCallBackUri(null);
                dismiss();
                break;
            case R.id.fl_take_phone:
                requestType = 1;
                requestPermission(false);
                break;
            case R.id.fl_phone_album:
                requestType = 2;
                requestPermission(false);
                break;
            case R.id.fl_phone_video:
                requestType = 3;
                requestPermission(true);
                break;
            default:
                break;
        }
        // Runs for every click, including ids that match no case, after the switch has handled it.
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without arguments, `mOnlyCapture` stays false and the photo and album options are shown.
        if (getArguments() != null) {
            mOnlyCapture = getArguments().getBoolean("capture", false);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        Dialog dialog = getNeedDialog();
        //获得dialog的window窗口
        Window window = getNeedWindow();
        //设置dialog的位置在底部
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.gravity = Gravity.BOTTOM;
        window.setAttributes(lp);
        // Both touching outside and the back key are blocked, so within this class the dialog
        // closes only through the cancel button or a delivered result.
        dialog.setCanceledOnTouchOutside(false);
        setCancelable(false);
        View view = inflater.inflate(R.layout.layout_wbphone_dialog, container, false);
        mFlTakePhone = view.findViewById(R.id.fl_take_phone);
        mFlPhoneAlbum = view.findViewById(R.id.fl_phone_album);
        mFlPhoneVideo = view.findViewById(R.id.fl_phone_video);
        tvClose = view.findViewById(R.id.tv_cancel);

        if (!mOnlyCapture) {
            mFlTakePhone.setVisibility(View.VISIBLE);
            mFlPhoneAlbum.setVisibility(View.VISIBLE);
            mFlPhoneVideo.setVisibility(View.GONE);
        } else {
            mFlTakePhone.setVisibility(View.GONE);
            mFlPhoneAlbum.setVisibility(View.GONE);
            mFlPhoneVideo.setVisibility(View.VISIBLE);
        }

        mFlTakePhone.setOnClickListener(this);
        mFlPhoneAlbum.setOnClickListener(this);
        mFlPhoneVideo.setOnClickListener(this);
        tvClose.setOnClickListener(this);
        return view;
    }

    /**
     * Builds a new requester on every call, replacing the previous one so that
     * `onRequestPermissionsResult` reaches the latest request. The long strings are the
     * user-facing explanations for each permission group.
     */
    private void requestPermission(boolean video) {
        if (video) {
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.RECORD_AUDIO,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            permissionUtil = new PermissionRequester(this, permissions,
                    "音频:同意后，将用于为您提供音频录音服务！\n" +
                            "相机:同意后，将用于为您提供摄像录制服务！\n" +
                            "存储:同意后，将用于为您提供浏览、保存以及管理文件服务，辅助进行录像功能！");
            permissionUtil.setTipsMessage("音频、相机、存储");
            permissionUtil.setShowRationale(true);
        } else {
            String[] permissions = new String[]{
                    Manifest.permission.CAMERA,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            };
            permissionUtil = new PermissionRequester(this, permissions,
                    "存储:同意后，将用于为您提供浏览、保存以及管理文件服务，辅助进行拍照功能！\n" +
                            "相机同意后，将用于为您提供拍摄照片服务！");
            permissionUtil.setTipsMessage("存储、相机");
            permissionUtil.setShowRationale(true);
        }

        // On grant, the helper is built and the action picked by `requestType` is launched with
        // this fragment as the host; on denial, a toast is shown and the dialog stays open.
        permissionUtil.checkPermissions().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(Boolean isPermit) {
                if (isPermit) {
                    initTakePicture();
                    if (requestType == 1) {
                        mTakePicture.takePhoto(PickWebPhotoDialog.this);
                    } else if (requestType == 2) {
                        mTakePicture.chooseFromAlbum(PickWebPhotoDialog.this);
                    } else if (requestType == 3) {
                        mTakePicture.recordVideo(PickWebPhotoDialog.this);
                    }
                } else {
                    ToastUtil.showToastSafe("用户未授权，暂时不可以进行后续相关操作");
                }
            }
        });

    }

    /**
     * `permissionUtil` is null until an option has been tapped, so results arriving before then
     * are ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (permissionUtil != null) {
            permissionUtil.onRequestPermissionsResult(requestCode, permissions, grantResults);
        }
    }

    /**
     * Invokes at most one callback. A single URI is wrapped in a one-element array for the array
     * callback, and null is passed on as null to either form.
     */
    private void setFilePathCallBackUri(Uri uri) {
        LogUtil.debug("<setFilePathCallBackUri>" + (uri != null ? uri.toString() : "empty"));
        if (mFilePathCallback != null) {
            if (uri == null) {
                mFilePathCallback.onReceiveValue(null);
            } else {
                mFilePathCallback.onReceiveValue(uri);
            }
        } else if (mFilePathCallbackAbove != null) {
            if (uri == null) {
                mFilePathCallbackAbove.onReceiveValue(null);
            } else {
                Uri[] uris = new Uri[1];
                uris[0] = uri;
                mFilePathCallbackAbove.onReceiveValue(uris);
            }
        }
    }

    /**
     * Either argument may be null; if both are null, results are only logged.
     */
    public void setValueCallback(ValueCallback<Uri[]> filePathCallback, ValueCallback<Uri> filePathCallback2) {
        mFilePathCallbackAbove = filePathCallback;
        mFilePathCallback = filePathCallback2;
    }

    /**
     * These lifecycle overrides call super first and then report the event to the analytics
     * tracker.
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
