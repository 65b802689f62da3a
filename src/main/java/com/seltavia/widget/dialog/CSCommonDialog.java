/*
 * Builds and shows modal course dialogs on AppCompat AlertDialog. Each one is inflated from its
 * own layout, given a transparent window and centered, and can be closed only through its own
 * views, since back-press and outside taps are turned off. The teacher dialog fills class and
 * contact text from TeacherData, loads a QR image through GlideUtils and, on long press, asks
 * PermissionRequester before saving that image with BitmapUtil. The tip dialog reports the user's
 * choice through a returned MutableLiveData, and both the tip and pre-signup dialogs can hand over
 * to the service dialog, which saves a bundled QR image the same way. Page views and clicks go to
 * DataTrackUtil and the Sensors Data helpers.
 */
package com.seltavia.widget.dialog;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltavia.R;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.BitmapUtil;
import com.seltavia.model.learn.teacher.TeacherData;
import com.seltavia.widget.ICTCustomButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

/**
 * Stateless holder of static builders; each call creates a new AlertDialog and keeps nothing
 * between calls.
 */
public class CSCommonDialog {
    /**
     * Shows the class and contact dialog for teacherData, or returns at once without tracking when
     * context is null. The QR image view stays empty until GlideUtils delivers the bitmap.
     */
    public static void showAddTeacherByWx(final Context context, final String subjectId, TeacherData teacherData,PermissionRequester permissionUtil) {
        if(context == null) return;

        Map<String, String> params = DataTrackUtil.buildAppPageParams("微信加群弹窗", "课程学习主页");
        params.put("subjectID", subjectId);
        DataTrackUtil.trackPageView(params);

        // A one-element array lets the Glide callback store the loaded bitmap where the long-press
        // listener can read it later; a plain local captured by an anonymous class must be
        // effectively final and could not be assigned there.
        final Bitmap[] mQrBitmap = {null};
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_cs_add_teacher_by_wx);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        // With back-press and outside taps off, fl_cancel and the copy button are the only ways
        // this dialog closes.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        // show() comes before the findViewById lookups because the layout given to setView is
        // installed only when the dialog is first shown; earlier lookups would give null views.
        alertDialog.show();
        FrameLayout fl_cancel = (FrameLayout) alertDialog.findViewById(R.id.fl_cancel);
        TextView tv_class = (TextView) alertDialog.findViewById(R.id.tv_class);
        LinearLayout ll_wx_info = (LinearLayout) alertDialog.findViewById(R.id.ll_wx_info);
        TextView tv_wx_info = (TextView) alertDialog.findViewById(R.id.tv_wx_info);
        ImageView iv_wx_code = (ImageView) alertDialog.findViewById(R.id.iv_wx_code);

        ICTCustomButton btn_wx_copy = (ICTCustomButton) alertDialog.findViewById(R.id.btn_wx_copy);
        // Joins period and class numbers around a separator, e.g. period 3 and class 12 give 3期 |
        // 12班.
        tv_class.setText(teacherData.getPeriodNum() + "期" + " | " + teacherData.getClassNo() + "班");
        // The contact row is hidden when getWxSecret is null or empty, and shown with that text
        // otherwise.
        if(TextUtils.isEmpty(teacherData.getWxSecret())){
            ll_wx_info.setVisibility(View.GONE);
        }else{
            ll_wx_info.setVisibility(View.VISIBLE);
            tv_wx_info.setText(teacherData.getWxSecret());
        }
        // The load is asynchronous, and the bitmap is stored in mQrBitmap only when the view
        // exists. A long press before it arrives finds no bitmap and only logs a message.
        GlideUtils.loadBitmapForShareDefault(context, teacherData.getTeacherWXQr(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
                if(bitmap != null) {
                    if (iv_wx_code != null) {
                        mQrBitmap[0] = bitmap;
                        iv_wx_code.setImageBitmap(bitmap);
                    }
                }
            }
        });

        // Each long press records a click and, when permissionUtil is non-null, subscribes to a
        // new checkPermissions result. With a null permissionUtil nothing is saved.
        iv_wx_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                Map<String, String> buttonParams = DataTrackUtil.buildNormalButtonParams("加群弹窗页", "二维码", "长按二维码");
                DataTrackUtil.trackButtonClick(buttonParams);

                if(permissionUtil != null){
                    // observeForever needs no LifecycleOwner, which this static method does not
                    // have; the save runs in onChanged each time that LiveData delivers a result.
                    permissionUtil.checkPermissions().observeForever(new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean hasPermission) {
                            if (hasPermission) {
                                // Saves only a bitmap the Glide callback has already stored.
                                // Success, failure and a missing image are all reported only
                                // through SafeLogger.
                                if (mQrBitmap.length > 0 && mQrBitmap[0]!= null) {
                                    if(BitmapUtil.saveImage(context, mQrBitmap[0])){
                                        SafeLogger.logInfoMessage("保存图片成功");
                                    }else{
                                        SafeLogger.logInfoMessage("保存图片失败，请稍后重试");
                                    }
                                }else{
                                    SafeLogger.logInfoMessage("未识别到二维码,请重试");
                                }

                            } else {
                                SafeLogger.logInfoMessage("未授权");
                            }

                        }
                    });
                }
                // Returning false reports the long press as not consumed.
                return false;
            }
        });



        fl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Dismisses first, then lets the analytics helper record the click.
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        // Tracks the click with subjectId, then copies getTeacherWXAccount to the clipboard along
        // with a confirmation message. After 800 ms it calls DeviceUtils.openWeChat and dismisses,
        // so the dialog stays open during that delay.
        btn_wx_copy.setOnClickListener(v -> {
            Map<String, String> buttonParams1 = DataTrackUtil.buildNormalButtonParams("课程学习主页-加群信息弹窗", "学习", "复制班班微信号并添加");
            buttonParams1.put("subjectID", subjectId);
            DataTrackUtil.trackButtonClick(buttonParams1);
            DeviceUtils.copyToClipboard(context, teacherData.getTeacherWXAccount(), "复制成功，请前往微信添加");
            v.postDelayed(new Runnable() {
                @Override
                public void run() {
                    DeviceUtils.openWeChat(context);
                    alertDialog.dismiss();
                }
            }, 800);
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Shows the first-lesson tip and returns a LiveData that the caller observes for the choice: 1
     * after the add button, 2 after the learn button. Closing through fl_cancel or the service
     * link sets no value, and a null context returns null without showing anything.
     */
    public static MutableLiveData<Integer> showTipForAddTeacher(Context context,PermissionRequester permissionUtil) {
        if(context == null) return null;

        final MutableLiveData<Integer> liveData = new MutableLiveData<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_cs_tip_add_teacher);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        FrameLayout fl_cancel = (FrameLayout) alertDialog.findViewById(R.id.fl_cancel);
        ICTCustomButton btn_add = (ICTCustomButton)alertDialog.findViewById(R.id.btn_add);
        ICTCustomButton btn_learn = (ICTCustomButton)alertDialog.findViewById(R.id.btn_learn);
        TextView tv_service = (TextView)alertDialog.findViewById(R.id.tv_service);
        // Html.fromHtml turns the font tag into a colored span on the service label only; the
        // click target is still the whole TextView.
        tv_service.setText(Html.fromHtml("有问题，联系  <font color='#108EE9'>人工客服</font>"));
        fl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_service.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                alertDialog.dismiss();
                // The tip closes before the service dialog opens. The same permissionUtil is
                // passed on, so the service QR can be saved, and fromType defaults to 0.
                CSCommonDialog.showDialogPeopleService(context,permissionUtil);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        btn_add.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("第一课提示", "课程学习主页", "去加群"));
                alertDialog.dismiss();
                // Click callbacks run on the main thread, as setValue requires; observers receive
                // 1 after this dialog is already dismissed.
                liveData.setValue(1);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        btn_learn.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("第一课提示", "课程学习主页", "去学习"));
                alertDialog.dismiss();
                liveData.setValue(2);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        return liveData;
    }
    /**
     * Shows the pre-signup notice with the class start date from teacherData, or returns at once
     * when context is null. As in the tip dialog, the service link swaps this dialog for the
     * service dialog.
     */
    public static void showPreSignUp(final Context context, final String subjectID, TeacherData teacherData,PermissionRequester permissionUtil) {

        if(context == null) return;

        Map<String, String> params = DataTrackUtil.buildAppPageParams("预报名加群弹窗-2", "课程学习主页");
        params.put("subjectID", subjectID);
        DataTrackUtil.trackPageView(params);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_cs_pre_sign_up);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        FrameLayout fl_cancel = (FrameLayout) alertDialog.findViewById(R.id.fl_cancel);

        TextView tv_time_desc = (TextView) alertDialog.findViewById(R.id.tv_time_desc);
        // The tv_service view holds a two-line note here, with br forcing a break before the
        // colored service link.
        TextView tv_ps = (TextView) alertDialog.findViewById(R.id.tv_service);
        tv_time_desc.setText(teacherData.getStartDate());
        tv_ps.setText(Html.fromHtml("请小伙伴耐心等待加群信息 <br/>有问题，联系<font color='#108EE9'>  人工客服  </font>"));

        tv_ps.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                alertDialog.dismiss();
                CSCommonDialog.showDialogPeopleService(context,permissionUtil);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });


        fl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }


    /**
     * Opens the service dialog with fromType 0, so a long press on its QR records no tracking
     * event.
     */
    public static void showDialogPeopleService(final Context context,PermissionRequester permissionUtil) {
        showDialogPeopleService(context,permissionUtil,0);
    }

    /**
     * Shows the service QR dialog. fromType 1 records a tracking event on each long press of the
     * QR, and other values record none. A null permissionUtil makes a long press just dismiss;
     * otherwise the image is saved once permission is granted.
     */
    public static void showDialogPeopleService(final Context context,PermissionRequester permissionUtil,final int fromType) {

        if(context == null) return;
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_cs_people_service);
        final AlertDialog alertDialog = builder.create();
        alertDialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        alertDialog.getWindow().setGravity(Gravity.CENTER);
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        FrameLayout fl_cancel = (FrameLayout) alertDialog.findViewById(R.id.fl_cancel);
        ImageView iv_wx_code = (ImageView) alertDialog.findViewById(R.id.iv_wx_code);
        // Decoded once from a bundled resource when the dialog opens, so the image to save is
        // ready before any long press.
        final Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_qr_service_big);
        iv_wx_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if(fromType == 1){
                    DataTrackUtil.trackButtonClick(DataTrackUtil.buildNormalButtonParams("联系客服主页", "学习", "客服二维码"));
                }
                if(permissionUtil == null){
                    alertDialog.dismiss();
                }else{
                    // Saves the decoded resource bitmap when checkPermissions reports true. A
                    // failed save or a refusal is only logged.
                    permissionUtil.checkPermissions().observeForever(new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean hasPermission) {
                            if (hasPermission) {

                                    if(BitmapUtil.saveImage(context, bitmap)){
                                        SafeLogger.logInfoMessage("保存图片成功");
                                    }else{
                                        SafeLogger.logInfoMessage("保存图片失败，请稍后重试");
                                    }

                            } else {
                                SafeLogger.logInfoMessage("未授权");
                            }

                        }
                    });
                }
                return false;
            }
        });


        // The close button dismisses and reports the click; it is the only other way out, since
        // cancelling is turned off.
        fl_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                alertDialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }


}
