/*
 * Flutter container activity that serves as the share handler for FlutterManager, keeps the
 * floating player attached while resumed, and runs storage permission requests. Share requests
 * open a FlutterShareDialog, either for a link from onShareData or for an image rebuilt from the
 * string passed to onError. Permission results flow from onRequestPermissionsResult through
 * EasyPermissions into the granted, denied and rationale callbacks, which complete the single
 * pending PermissionCallback.
 */
package com.seltavia.ui.webview;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.seltavia.base.ShareListener;
import com.seltavia.flutter.FlutterManager;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.Logger;
import com.seltavia.util.ScreenUtils;
import com.seltavia.model.js.share.JsShare;
import com.seltavia.model.js.share.JsShareJson;
import com.seltavia.model.share.ShareInfoData;
import com.seltavia.widget.dialog.FlutterShareDialog;
import com.seltavia.widget.playerview.FloatingManager;
import com.idlefish.flutterboost.containers.BoostFlutterActivity;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class NewBoostFlutterActivity extends BoostFlutterActivity
        implements ShareListener, EasyPermissions.PermissionCallbacks, EasyPermissions.RationaleCallbacks {
    /**
     * Only one pending request is held: a new requestStoragePermission replaces an unfinished one,
     * and it is cleared after firing so each callback runs at most once.
     */
    private NewBoostFlutterActivity.PermissionCallback permissionCallback;

    private String getClassName() {
        return NewBoostFlutterActivity.class.getSimpleName();
    }

    private void onPermissionDenied() {
        if (permissionCallback != null) {
            permissionCallback.onDeny();
            permissionCallback = null;
        }
    }

    private void onPermissionGranted() {
        if (permissionCallback != null) {
            permissionCallback.onGrant();
            permissionCallback = null;
        }
    }

    @Override
    public void onPermissionsDenied(int requestCode, @NonNull List<String> perms) {
        onPermissionDenied();
    }

    @Override
    public void onPermissionsGranted(int requestCode, @NonNull List<String> perms) {
        onPermissionGranted();
    }

    @Override
    public boolean shouldShowRequestPermissionRationale(@NonNull String perm) {
        return true;
    }

    @Override
    public void onRationaleDenied(int requestCode) {
        // Declining the rationale counts as a denial for the pending callback.
        onPermissionDenied();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Logger.debug("<ClassName>" + getClassName());
        ScreenUtils.initStatusBar(this);
        ScreenUtils.setStatusBarLightMode(this, true);
        // Registers this activity so shares from Flutter reach onShareData and onError.
        FlutterManager.getInstance().setShareHandler(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // The floating player is detached on pause and reattached in onResume, so it is attached
        // to this activity only while it is resumed.
        FloatingManager.get().detach(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwards the result to EasyPermissions, which calls back onPermissionsGranted or
        // onPermissionsDenied on this activity.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        FloatingManager.get().attachClassName(getClassName());
        FloatingManager.get().attach(this);
        FloatingManager.get().needShow();
    }

    @Override
    public void onShareData(JsShare share) {
        showShareDialog(share);
    }

    private void showShareDialog(JsShare share) {
        JsShareJson shareJson = share.getShareJson();
        // A share without shareJson shows nothing.
        if (shareJson == null) {
            return;
        }
        ShareInfoData shareInfoData = new ShareInfoData();
        // Type 1 carries title, content, URL and icon; onError uses type 2 with a local file path
        // instead.
        shareInfoData.setShareType(1)
                .setShareTitle(shareJson.getShareTitle())
                .setShareContent(shareJson.getShareContent())
                .setShareUrl(shareJson.getShareUrl())
                .setShareImageUrl(shareJson.getShareIcon());
        FlutterShareDialog dialog = new FlutterShareDialog(this, shareInfoData);
        dialog.show();
    }

    @Override
    public void onError(String error) {
        // The string is decoded into a bitmap and saved to a file; an empty string or an empty
        // saved path ends without a dialog.
        if (TextUtils.isEmpty(error)) {
            return;
        }
        Bitmap bmp = BitmapUtil.decodeBitmap(error);
        String outFilePath = BitmapUtil.saveBitmap(this, bmp);
        if (TextUtils.isEmpty(outFilePath)) {
            return;
        }
        ShareInfoData shareInfoData = new ShareInfoData();
        shareInfoData.setShareType(2)
                .setShareLocalUrl(outFilePath);
        FlutterShareDialog dialog = new FlutterShareDialog(this, shareInfoData);
        dialog.show();
    }

    @Override
    public void onClose() {
        FloatingManager.get().controlShow(true);
    }

    @Override
    public void onRationaleAccepted(int requestCode) {

    }

    /**
     * Builds a launch intent that opens this activity with a new Flutter engine.
     */
    public static BoostFlutterActivity.NewEngineIntentBuilder newRoute() {
        return new BoostFlutterActivity.NewEngineIntentBuilder(NewBoostFlutterActivity.class);
    }

    public void requestStoragePermission(PermissionCallback callback, @NonNull String... perms) {
        this.permissionCallback = callback;
        // If already granted, the callback fires at once and no request is shown; otherwise the
        // system request uses code 999 with a storage rationale, and the answer arrives through
        // onRequestPermissionsResult.
        if (EasyPermissions.hasPermissions(this, perms)) {
            onPermissionGranted();
        } else {
            EasyPermissions.requestPermissions(this,
                    "存储:同意后，将用于为您提供保存图片服务！", 999, perms);
        }
    }

    /**
     * Receives the outcome of requestStoragePermission; a stored callback gets at most one of
     * these calls.
     */
    public interface PermissionCallback {

        void onDeny();

        void onGrant();
    }
}
