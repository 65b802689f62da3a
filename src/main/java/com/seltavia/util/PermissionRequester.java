/*
 * Checks and requests Android runtime permissions through EasyPermissions for an Activity or a
 * Fragment, and reports the outcome as a Boolean in a MutableLiveData. checkPermissions creates
 * that LiveData and posts true at once if everything is already granted; otherwise it shows an
 * explanatory dialog first or goes straight to the system request. The host must forward its own
 * onRequestPermissionsResult here, and the resulting callbacks either post true or lead to the
 * settings dialog and false. Results are posted with setValue, so every step must run on the main
 * thread.
 */
package com.seltavia.util;

import android.app.Activity;
import android.content.Context;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;

import com.seltavia.base.BaseView2;
import com.seltavia.widget.dialog.IctCommonTwoBtnDialog;
import com.seltavia.widget.dialog.IctPermissionTipsDialog;

import java.util.List;

import pub.devrel.easypermissions.EasyPermissions;

public class PermissionRequester implements EasyPermissions.PermissionCallbacks
{

    private String tag = PermissionRequester.class.getSimpleName();

    private String[] permissions;
    private String rationale;
    private FragmentManager fragmentManager;
    private Context context;
    /**
     * Replaced on each checkPermissions call; the callbacks always post into the most recent
     * LiveData.
     */
    private MutableLiveData<Boolean> resultLiveData;
    private Activity activity;
    private Fragment fragment;
    /**
     * When true and a fragment manager exists, checkPermissions shows the tips dialog before
     * asking the system.
     */
    private boolean showRationale;
    private String tipsMessage;
    private String deniedMessage;
    /**
     * Must be true, together with a non-null fragmentManager, for the settings dialog to appear;
     * otherwise a denial posts false directly.
     */
    private boolean allowDialog;

    public PermissionRequester(Activity activity, String[] permissions, String rationale)
    {
        this.activity = activity;
        this.permissions = permissions;
        this.rationale = rationale;
        // For an Activity that is not a BaseView2, fragmentManager stays null, so neither dialog
        // can be shown and checkPermissions goes straight to the system request.
        context = activity.getBaseContext();
        if (this.activity instanceof BaseView2)
        {
            fragmentManager = ((BaseView2) this.activity).getSupportFragmentManager();
        }
    }

    public PermissionRequester(Fragment fragment, String[] permissions, String rationale)
    {
        this.fragment = fragment;
        this.permissions = permissions;
        this.rationale = rationale;
        context = fragment.getContext();
        if (this.fragment instanceof BaseView2)
        {
            fragmentManager = ((BaseView2) this.fragment).getSupportFragmentManager();
        }
        else
        {
            // A plain Fragment uses its child fragment manager, so a Fragment-based requester
            // always has a manager for dialogs.
            fragmentManager = this.fragment.getChildFragmentManager();
        }
    }

    /**
     * <p>
     * 解析授权结果，在回调中调用
     *
     * @param requestCode  请求码
     * @param permissions  授权权限
     * @param grantResults 授权结果
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults)
    {
        // EasyPermissions sorts the results into granted and denied lists and calls
        // onPermissionsGranted and onPermissionsDenied on this object.
        EasyPermissions.onRequestPermissionsResult(requestCode, permissions, grantResults, this);
    }

    @Override
    public void onPermissionsDenied(int requestCode, List<String> perms)
    {
        LogUtil.debug(tag + "<onPermissionsDenied>" + (perms != null ? perms.size() : "0"));
        showSettingsDialog();
    }

    @Override
    public void onPermissionsGranted(int requestCode, List<String> perms)
    {
        LogUtil.debug(tag + "<onPermissionsGranted>" + (perms != null ? perms.size() : "0"));
        if (perms != null)
        {
            // True is posted only when the granted list is as long as the requested array; e.g.
            // one of two permissions granted posts nothing here.
            if (perms.size() == permissions.length)
            {
                if (resultLiveData != null)
                {
                    resultLiveData.setValue(true);
                }
            }
        }
    }


    /**
     * 检测权限并且进行回调
     */
    public MutableLiveData<Boolean> checkPermissions()
    {
        // A fresh LiveData per call, so an observer of an earlier call's LiveData does not receive
        // this call's result.
        resultLiveData = new MutableLiveData<>();
        if (EasyPermissions.hasPermissions(context, permissions))
        {
            LogUtil.debug(tag + "<有权限>");
            // The value is set before the caller can attach an observer; LiveData still delivers
            // it as the current value once one is attached.
            resultLiveData.setValue(true);
        }
        else
        {
            if (showRationale && fragmentManager != null)
            {
                showTipsDialog();
            }
            else
            {
                requestPermissions();
            }
        }
        return resultLiveData;
    }

    public PermissionRequester setShowRationale(boolean showRationale)
    {
        this.showRationale = showRationale;
        return this;
    }

    public PermissionRequester setTipsMessage(String tipsMessage)
    {
        this.tipsMessage = tipsMessage;
        return this;
    }

    private void showTipsDialog()
    {
        IctPermissionTipsDialog dialog = new IctPermissionTipsDialog(tipsMessage, rationale);
        dialog.setOnCallBack(new IctPermissionTipsDialog.OnCallBack()
        {
            @Override
            public void onCancel()
            {
                LogUtil.debug(tag + "<dialog> 拒绝了进行授权");
                // Declining the explanation is handled like a denial: it leads to the settings
                // dialog or to an immediate false.
                showSettingsDialog();
            }

            @Override
            public void onOk()
            {
                LogUtil.debug(tag + "<dialog> 允许进行授权");
                requestPermissions();
            }
        });
        dialog.show(fragmentManager, "IctPermissionTipsDialog");
    }

    private void showSettingsDialog()
    {
        if (fragmentManager != null && allowDialog)
        {
            IctCommonTwoBtnDialog commonTwoBtnDialog = new IctCommonTwoBtnDialog();
            commonTwoBtnDialog.setOnUpdateDialog(new IctCommonTwoBtnDialog.OnUpdateDialog()
            {
                @Override
                public void onUpdateContent(TextView tvContent)
                {
                    if (deniedMessage == null)
                    {
                        tvContent.setText("当前权限未允许，部分功能使用会有限制，可以前往设置页面进行设置~");
                    }
                    else
                    {
                        tvContent.setText(deniedMessage);
                    }
                }

                @Override
                public void onUpdateLeftBtn(Button btnLeft)
                {
                    btnLeft.setText("再想想");
                }

                @Override
                public void onUpdateRightBtn(Button btnRight)
                {
                    btnRight.setText("去设置");
                }

                @Override
                public void onUpdateTitle(TextView tvTitle)
                {
                    tvTitle.setText("权限设置提醒");
                }
            });
            commonTwoBtnDialog.setOnClickCallBack(new IctCommonTwoBtnDialog.OnClickCallBack()
            {
                @Override
                public void onLeft()
                {
                    if (resultLiveData != null)
                    {
                        resultLiveData.setValue(false);
                    }
                }

                @Override
                public void onRight()
                {
                    // Opening settings still posts false, because the permission state is not
                    // checked again after the user returns.
                    DeviceUtils.openAppSettings(context);
                    if (resultLiveData != null)
                    {
                        resultLiveData.setValue(false);
                    }
                }
            });
            commonTwoBtnDialog.show(fragmentManager, "IctCommonTwoBtnDialog");
        }
        else
        {
            // With no fragment manager, or with allowDialog false, the denial is reported straight
            // away as false.
            if (resultLiveData != null)
            {
                resultLiveData.setValue(false);
            }
        }
    }

    private void requestPermissions()
    {
        if (activity != null)
        {
            // The activity takes precedence over the fragment; request code 1111 is what the
            // system passes back to onRequestPermissionsResult.
            EasyPermissions.requestPermissions(activity, rationale, 1111, permissions);
        }
        else if (fragment != null)
        {
            EasyPermissions.requestPermissions(fragment, rationale, 1111, permissions);
        }
        LogUtil.debug(tag + "<去申请权限>" + (permissions != null ? permissions.length : "0"));
    }
}
