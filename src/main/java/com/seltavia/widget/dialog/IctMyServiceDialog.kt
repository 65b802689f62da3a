/*
 * Shows a centered, non-cancelable dialog built on the framework android.app.DialogFragment,
 * displaying a service image. Tapping ll_code closes it. A long press on iv_wx_code asks the host
 * activity for storage write permission, and only a NewBoostFlutterActivity host can do this. Once
 * permission is granted, a bundled image resource is decoded once, cached, and saved through
 * BitmapUtil, and the result is logged rather than shown.
 */
package com.seltavia.widget.dialog

import android.Manifest
import android.app.Dialog
import android.app.DialogFragment
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.LinearLayout
import com.seltavia.R
import com.seltavia.ui.webview.NewBoostFlutterActivity
import com.seltavia.util.BitmapUtil
import com.seltavia.util.PermissionRequester
import com.seltavia.util.SafeLogger
import com.seltavia.util.ToastUtil

/**
 * 我的服务 Dialog
 */
class IctMyServiceDialog : DialogFragment() {

    /**
     * Receives the permission results forwarded in onRequestPermissionsResult. Nothing in this
     * class assigns it, and forwarding is skipped while it is null.
     */
    var permissionUtil: PermissionRequester? = null

    /**
     * 关闭Dialog
     */
    private fun closeDialog() {
        dismiss()
    }

    /**
     * 初始化视图
     */
    private fun initView() {
    }

    /**
     * 初始化监听
     */
    private fun initListener() {
        // initListener only runs from onViewCreated, so view is already set when these lookups
        // happen.
        view!!.findViewById<LinearLayout>(R.id.ll_code)!!.setOnClickListener(object : View.OnClickListener {
            override fun onClick(v: View) {
                closeDialog()
            }
        })

        view!!.findViewById<ImageView>(R.id.iv_wx_code)!!.setOnLongClickListener(object : View.OnLongClickListener {
            override fun onLongClick(v: View): Boolean {
                requestPermission()
                // Returning true consumes the long press, so no click is handled after it.
                return true
            }
        })
    }
    /**
     * 申请权限
     */
    private fun requestPermission() {

        // When the activity is null or of another type, the long press does nothing.
        activity?.let {
            if(it is NewBoostFlutterActivity){
                it.requestStoragePermission(object : NewBoostFlutterActivity.PermissionCallback {
                    override fun onGrant() {
                        //授权成功之后的回调
                        savePicture()
                    }

                    override fun onDeny() {
                        //授权失败之后的回调
                        ToastUtil.showToastSafe("用户未授权，暂时不可以进行后续相关操作")
                    }
                }, Manifest.permission.WRITE_EXTERNAL_STORAGE)
            }
        }
    }

    /**
     * Decoded on the first save and then reused for every later save.
     */
    var bitmap: Bitmap? = null

    /***
     * 图片保存
     */
    private fun savePicture() {
        if (bitmap == null) {
            bitmap = BitmapFactory.decodeResource(resources, R.mipmap.ic_service_wx)
        }
        // The outcome goes only to SafeLogger, so the user sees no message on either success or
        // failure.
        if (BitmapUtil.saveImage(activity, bitmap)) {
            SafeLogger.logInfoMessage("保存成功,请前往微信内进行后续操作~")
        } else {
            SafeLogger.logInfoMessage("保存失败，请稍后重试")
        }
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        // Removes the window padding and makes the dialog full width while it wraps its content
        // height.
        dialog?.window?.decorView?.setPadding(0, 0, 0, 0)
        dialog?.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT)
    }

    /**
     * Centered with no dim and a transparent background. It cannot be cancelled by back or an
     * outside touch, so only the ll_code tap dismisses it.
     */
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        val params = dialog.window!!.attributes
        params.gravity = Gravity.CENTER
        params.dimAmount = 0f
        dialog.window!!.attributes = params
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setCanceledOnTouchOutside(false)
        isCancelable = false
        return dialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_ict_my_service, container, false)
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        //将权限申请结果转交给 permissionUtil 处理
        permissionUtil?.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    /**
     * Listeners are set first. initView has no body.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initListener()
        initView()
    }
}
