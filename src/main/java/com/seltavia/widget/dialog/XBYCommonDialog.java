/*
 * Builds and shows modal AlertDialogs for the course-learning screens: QR-code prompts for adding
 * a teacher or a group, a customer-service QR dialog, a certificate-saving dialog, a pre-sign-up
 * notice and reward (prize) dialogs. The public methods return at once on a null context. Most
 * record an analytics page view, then create a non-cancelable dialog with a transparent
 * background, show it, and wire click listeners that record button events before they dismiss the
 * dialog or route through JumpRouter. QR images load asynchronously through GlideUtils into a
 * one-element array that a long-press handler reads later. Prize handling starts in
 * showXBYNativeGiftDialog, which opens a web page, routes directly, hands off to
 * showXBYNativeGiftSolidDialog or shows its own dialog, depending on the prize type, prize status
 * and gift type; two private helpers turn those codes into analytics labels.
 */
package com.seltavia.widget.dialog;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.text.Html;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.lifecycle.Observer;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltavia.R;
import com.seltavia.base.BaseView2;
import com.seltavia.base.QrCodeCallback;
import com.seltavia.glide.GlideUtils;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.HomeDataManager;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UserSession;
import com.seltavia.util.ViewAnimations;
import com.seltavia.util.BitmapUtil;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.learn.teacher.TeacherData;
import com.seltavia.model.user.useraddress.AddressQueryDataBean;
import com.seltavia.model.user.useraddress.UserAddressQueryBean;
import com.seltavia.model.xby.prize.Gift;
import com.seltavia.model.xby.prize.Prize;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.widget.ICTCustomButton;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.Map;

/**
 * 封装通用的alertdialog
 */
public class XBYCommonDialog {

    /**
     * Shows the teacher QR dialog with a study-number copy button, scaling it in from (xPoint,
     * yPoint) and back out to the same point on close. teacherData must be non-null, because its
     * QR address is read without a check. Every event recorded here carries subjectId under the
     * key "subjectID".
     */
    public static void showAddTeacherByWxExperiment(Context context, String subjectId, TeacherData teacherData, int xPoint, int yPoint) {
        if (context == null) {
            return;
        }
        Map<String, String> pageMap = DataTrackUtil.buildAppPageParams("加班班页弹框-打通夜王", "课程学习主页");
        pageMap.put("subjectID", subjectId);
        DataTrackUtil.trackPageView(pageMap);
        // The one-element array lets the anonymous Glide target store the loaded bitmap while the
        // variable stays effectively final. The long-press listener reads the same slot later, so
        // a long press before loading finishes finds null and opens nothing.
        Bitmap[] mQrBitmap = {null};
        View inflate = LayoutInflater.from(context).inflate(R.layout.xby_common_dialog_add_teacher_by_wx_experiment, null);
        ImageView mIvModelingCylinder = inflate.findViewById(R.id.iv_modeing_cylinder);
        TextView tv_tip_content = inflate.findViewById(R.id.tv_tip_content);
        ImageView iv_wx_code = inflate.findViewById(R.id.iv_wx_code);
        ICTCustomButton tv_copy = inflate.findViewById(R.id.tv_copy);
        TextView tv_study_code = inflate.findViewById(R.id.tv_study_code);
        // The dialog is created without a view, and the inflated layout is attached only after
        // show(). AlertDialog installs its own content when it is first shown, so a view set
        // earlier would be replaced.
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        // Back-press and outside-touch cancelling are both off, so the close image is the only way
        // this dialog is dismissed.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // The scale-in animation runs on the inflated view with the caller's coordinates, and
        // dismissWithScale later receives the same pair so the view shrinks back toward its
        // origin.
        ViewAnimations.showWithScale(inflate, xPoint, yPoint);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        // A MATCH_PARENT height makes the window span the screen height, leaving the layout itself
        // to place its content.
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attributes);
        dialog.setContentView(inflate);
        // The tip text is always hidden in this variant.
        tv_tip_content.setVisibility(View.GONE);
        // The label shows the same student number that the copy button puts on the clipboard.
        tv_study_code.setText("复制学号：" + UserSession.getInstance().getStudentNo());
        GlideUtils.loadBitmapForShareDefault(context, teacherData.getTeacherWXQr(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                // The view is checked as well as the bitmap because the callback can run after the
                // dialog is gone. Returning early leaves the slot at null, which keeps the long
                // press inactive.
                if (resource == null || iv_wx_code == null) {
                    return;
                }
                mQrBitmap[0] = resource;
                iv_wx_code.setImageBitmap(resource);
            }
        });
        mIvModelingCylinder.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Map<String, String> buttomMap = DataTrackUtil.buildNormalButtonParams("加班班页弹框-打通夜王", "课程学习主页", "关闭");
                buttomMap.put("subjectID", subjectId);
                DataTrackUtil.trackButtonClick(buttomMap);
                // The dialog is passed to the animation helper, which handles the dismissal,
                // instead of dismiss() being called here.
                ViewAnimations.dismissWithScale(dialog, inflate, xPoint, yPoint);
                // Each instrumented click handler ends with this auto-track call, after its own
                // explicit event.
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tv_copy.setOnClickListener(view -> {
            // 加班班页弹框-打通夜王（学号复制功能）
            Map<String, String> addClassPageMap = DataTrackUtil.buildNormalButtonParams("加班班页弹框-打通夜王", "课程学习主页", "复制");
            addClassPageMap.put("subjectID", subjectId);
            DataTrackUtil.trackButtonClick(addClassPageMap);
            // Copies the current student number. The last argument is the message passed to the
            // copy helper for a successful copy.
            DeviceUtils.copyToClipboard(context,UserSession.getInstance().getStudentNo(), "复制成功");
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        iv_wx_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, String> map = DataTrackUtil.buildNormalButtonParams("加班班页弹框-打通夜王", "课程学习主页", "长按二维码");
                map.put("subjectID", subjectId);
                DataTrackUtil.trackButtonClick(map);
                SaveQrCodeDialog sure_add_class_dialog = SaveQrCodeDialog.instance();
                // The save dialog opens only when the bitmap has loaded and the context is a
                // BaseView2, which supplies the FragmentManager that show() needs. Otherwise the
                // long-press event is still recorded, but nothing opens.
                if (mQrBitmap.length > 0 && mQrBitmap[0] != null && context instanceof BaseView2) {
                    // The callback records one more button event when the save action inside
                    // SaveQrCodeDialog is used.
                    sure_add_class_dialog.setQrCodeBitmap(mQrBitmap[0], false, new QrCodeCallback() {
                        @Override
                        public void onSaveQrCodeCallback() {
                            Map<String, String> map = DataTrackUtil.buildNormalButtonParams(
                                    "加班班页弹框-打通夜王", "课程学习主页", "保存二维码并去微信扫码添加班班");
                            map.put("subjectID", subjectId);
                            DataTrackUtil.trackButtonClick(map);
                        }
                    });
                    sure_add_class_dialog.show(((BaseView2) context).getSupportFragmentManager(), "SaveQrCodeDialog");

                }
                // Returning true consumes the long press, so no click is delivered when the finger
                // lifts.
                return true;
            }
        });
    }

    /**
     * Records a button event whose second field is always "学习". No subjectID is added; the gift
     * dialogs use this for their button and close events.
     */
    private static void addPageNameClick(String pageName,String buttomName){
        Map<String, String> buttomParamMapBy = DataTrackUtil.buildNormalButtonParams(
                pageName, "学习", buttomName);
        DataTrackUtil.trackButtonClick(buttomParamMapBy);
    }

    /**
     * 微信加群弹窗
     */
    public static void showAddTeacherByWx(Context context,String subjectId, TeacherData teacherData,int xPoint,int yPoint) {
        // Works like the experiment variant above, with its own layout, its own event labels and
        // an extra skip button that leaves for the home screen. teacherData is read without a null
        // check.
        if (context == null) {
            return;
        }
        Map<String, String> pageMap = DataTrackUtil.buildAppPageParams("微信加群弹窗", "课程学习主页");
        pageMap.put("subjectID",subjectId);
        DataTrackUtil.trackPageView(pageMap);
        Bitmap[] mQrBitmap = {null};
        View inflate = LayoutInflater.from(context).inflate(R.layout.xby_common_dialog_add_teacher_by_wx, null);
        ImageView mIvModelingCylinder = inflate.findViewById(R.id.iv_cancel);
        ImageView iv_class_qr_code = inflate.findViewById(R.id.iv_class_qr_code);
        TextView mTvSkip = inflate.findViewById(R.id.tv_skip);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();
        // A ColorDrawable of 0 is fully transparent ARGB. Unlike the other dialogs, no gravity is
        // set on this window.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(0));
        dialog.setCancelable(false);
       dialog.setCanceledOnTouchOutside(false);
        // Logs the coordinates that will act as the scale pivot for both the show and dismiss
        // animations.
        LogUtil.debug("<showAddTeacherByWx>pivotX>" + xPoint + "<pivotY>" + yPoint);
        dialog.show();
        ViewAnimations.showWithScale(inflate, xPoint, yPoint);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attributes);
        dialog.setContentView(inflate);
        GlideUtils.loadBitmapForShareDefault(context, teacherData.getTeacherWXQr(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                if (resource == null || iv_class_qr_code == null) {
                    return;
                }
                // Stores the bitmap for the long-press handler, which passes it to
                // SaveQrCodeDialog.
                mQrBitmap[0] = resource;
                iv_class_qr_code.setImageBitmap(resource);
            }
        });
        iv_class_qr_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                // The long-press and close events use page labels that differ from the page view
                // recorded above.
                Map<String, String> map = DataTrackUtil.buildNormalButtonParams("加群弹窗页", "二维码", "长按二维码");
                map.put("subjectID",subjectId);
                DataTrackUtil.trackButtonClick(map);
                SaveQrCodeDialog sure_add_class_dialog = SaveQrCodeDialog.instance();
                // As in the experiment variant, the save dialog needs both a loaded bitmap and a
                // BaseView2 host; otherwise only the event is recorded.
                if (mQrBitmap.length > 0 && mQrBitmap[0] != null && context instanceof BaseView2) {
                    sure_add_class_dialog.setQrCodeBitmap(mQrBitmap[0], false, new QrCodeCallback() {
                        @Override
                        public void onSaveQrCodeCallback() {
                            Map<String, String> map = DataTrackUtil.buildNormalButtonParams(
                                    "去加群", "课程学习主页", "前往微信");
                            map.put("subjectID",subjectId);
                            DataTrackUtil.trackButtonClick(map);
                        }
                    });
                    sure_add_class_dialog.show(((BaseView2) context).getSupportFragmentManager(), "SaveQrCodeDialog");

                }
                return true;
            }
        });
        // Skip dismisses at once, without the scale-out animation, and routes home. It records no
        // explicit button event, only the auto-track call.
        mTvSkip.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                JumpRouter.jumpHome(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mIvModelingCylinder.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Map<String, String> buttomMap = DataTrackUtil.buildNormalButtonParams("加群弹窗页", "二维码", "关闭");
                buttomMap.put("subjectID",subjectId);
                DataTrackUtil.trackButtonClick(buttomMap);
                // Close animates back to (xPoint, yPoint) and records the close event with
                // subjectID.
                ViewAnimations.dismissWithScale(dialog, inflate, xPoint, yPoint);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            }
        });
    }


    /**
     * Shows the customer-service QR dialog. A long press saves the bundled QR image to the gallery
     * once permission is granted. fromType decides only whether the long press is recorded: a
     * value of 1 records it, and any other value skips the event.
     */
    public static void showDialogPeopleService(Context context, PermissionRequester permissionUtil, int fromType) {
        if (context == null) {
            return;
        }
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        // The layout is given to the builder as a resource id. Its views therefore exist only
        // after show() inflates it, which is why the lookups come after that call.
        alertDialog.setView(R.layout.xby_common_dialog_accost_golden_dog_gentleman);
        final AlertDialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        FrameLayout mFlThreeButtonBottom = (FrameLayout) dialog.findViewById(R.id.fl_three_button_bottom);
        ImageView iv_dog_gentleman_qr = (ImageView) dialog.findViewById(R.id.iv_wx_code);
        // The QR bitmap is decoded from app resources up front, so the long-press handler can save
        // it without loading anything.
        Bitmap createBitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.xby_ic_about_us_wechat_qr_code);
        iv_dog_gentleman_qr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if(fromType == 1){
                    Map<String, String> buttonMap = DataTrackUtil.buildNormalButtonParams("联系客服主页", "学习", "客服二维码");
                    DataTrackUtil.trackButtonClick(buttonMap);
                }

                // With no permission requester the long press just closes the dialog and saves
                // nothing.
                if (permissionUtil == null) {
                    dialog.dismiss();
                } else {
                    // checkPermissions() yields an observable Boolean. observeForever attaches the
                    // observer without a lifecycle owner, so it runs whenever a result arrives,
                    // even if the dialog has been dismissed.
                    permissionUtil.checkPermissions().observeForever(new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean passed) {
                            // The outcome is only logged through SafeLogger; nothing visible in
                            // the dialog changes on success, failure or denial.
                            if (passed) {
                                if (BitmapUtil.saveBitmapToGallery(context, createBitmap)) {
                                    SafeLogger.logInfoMessage("保存图片成功");
                                } else {
                                    SafeLogger.logInfoMessage("保存图片失败，请稍后重试");
                                }
                            } else {
                                SafeLogger.logInfoMessage("未授权");
                            }
                        }
                    });
                }
                // Unlike the teacher dialogs, this handler reports the long press as not consumed.
                return false;
            }
        });

        // The bottom frame is the only control that closes this dialog.
        mFlThreeButtonBottom.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Shows the certificate dialog and saves a snapshot of its card area to the gallery. The save
     * needs a non-null permission requester.
     */
    public static void showMoneyDogGentlemanDialog(Context context, String subjectId, PermissionRequester permissionUtil) {
        if (context == null) {
            return;
        }

        // Unlike the other page views, subjectId goes in as the first argument of buildPageParams
        // rather than being added afterwards under "subjectID".
        DataTrackUtil.trackPageView(DataTrackUtil.buildPageParams(subjectId, "课程学习主页", "领取毕业证-柴犬君弹框"));
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(R.layout.xby_dialog_course_study_certificate);
        final AlertDialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView mIvDailogClose = dialog.findViewById(R.id.iv_cancel);
        RelativeLayout mRlDogGentlemanBg = dialog.findViewById(R.id.rl_dog_gentleman_bg);
        ImageView mIvCourseCard = dialog.findViewById(R.id.iv_course_card);
        ICTCustomButton mIctButton = dialog.findViewById(R.id.button);
        // GlideUtils receives subjectId as its source argument for the card image.
        GlideUtils.loadImageSimpleFromContext(context, subjectId, mIvCourseCard);
        mIvDailogClose.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                // The dialog is dismissed before the close event is recorded.
                DataTrackUtil.trackNormalButton("课程学习主页", "领取毕业证-柴犬君弹框", "关闭");
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        mIctButton.setOnClickListener(v -> {
            // The snapshot is taken at click time from the background layout, so it holds whatever
            // that layout is showing at that moment, including the card image if it has loaded.
            Bitmap bitmap = BitmapUtil.createBitmapFromView(mRlDogGentlemanBg);
            // Without a requester only a failure message is logged, and the save-button event is
            // not recorded.
            if (permissionUtil == null) {
                SafeLogger.logInfoMessage("保存图片失败，请稍后重试+1");
            } else {
                permissionUtil.checkPermissions().observeForever(new Observer<Boolean>() {
                    @Override
                    public void onChanged(Boolean passed) {
                        if (passed) {
                            if (BitmapUtil.saveBitmapToGallery(context, bitmap)) {
                                SafeLogger.logInfoMessage("保存图片成功");
                            } else {
                                SafeLogger.logInfoMessage("保存图片失败，请稍后重试+2");
                            }
                        } else {
                            SafeLogger.logInfoMessage("未授权");
                        }
                    }
                });
                // This event is recorded right after the observer is registered, before the
                // permission result is known, so it counts taps rather than successful saves.
                DataTrackUtil.trackNormalButton("课程学习主页", "领取毕业证-柴犬君弹框", "保存图片");
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    /**
     * Shows the pre-sign-up notice with the class start date from teacherData and a contact line.
     * The close control animates back to (xPoint, yPoint) and records no button event.
     */
    public static void showPreSignUp(Context context, String subjectId, TeacherData teacherData,int xPoint,int yPoint) {
        if (context == null) {
            return;
        }
        Map<String, String> map = DataTrackUtil.buildAppPageParams("预报名加群弹窗-2", "课程学习主页");
        map.put("subjectID",subjectId);
        DataTrackUtil.trackPageView(map);
        View inflate = LayoutInflater.from(context).inflate(R.layout.xby_common_dialog_pre_sign_up, null);
        ImageView iv_cancel = inflate.findViewById(R.id.iv_cancel);

        TextView mTvClassTime = inflate.findViewById(R.id.tv_class_time);
        TextView mTvContact = inflate.findViewById(R.id.tv_contact);
        final AlertDialog dialog = new AlertDialog.Builder(context).create();

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ViewAnimations.showWithScale(inflate, xPoint, yPoint);
        WindowManager.LayoutParams attributes = dialog.getWindow().getAttributes();
        attributes.height = ViewGroup.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(attributes);
        dialog.setContentView(inflate);
        mTvClassTime.setText(teacherData.getStartDate());
        // The HTML markup colours the contact phrase. The whole TextView is clickable, not only
        // the coloured span.
        mTvContact.setText(Html.fromHtml("请小伙伴耐心等待加群信息 <br/>有问题，联系<font color='#108EE9'>  人工客服  </font>"));
        // The contact text dismisses the dialog without animation and routes home, the same action
        // as the skip button in the group dialog.
        mTvContact.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                dialog.dismiss();
                JumpRouter.jumpHome(context);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        iv_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                ViewAnimations.dismissWithScale(dialog, inflate, xPoint, yPoint);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }

    /**
     * Routes a prize to the right screen. For example, type 3 with status 1 opens the lottery web
     * page; type 1 with status 2 jumps straight to the recommend target; a gift of type "0" or "3"
     * goes to the solid dialog; and any other gift type gets the dialog built below. The
     * entry-click event is recorded for every non-null prize before any routing.
     */
    public static void showXBYNativeGiftDialog(Context context, Prize data, String subjectId, String version) {
        if (context == null || data == null) {
            return;
        }
        addGiftOutClick(data);
        // The lottery case, type 3 with any status except 2, sends a trimmed Prize. awardId is
        // carried as lotteryTemplateId and id as excitationId, along with subjectId and version,
        // serialized under "jsonInfo" next to the lottery address under "value".
        if (data.getType() == 3 && data.getStatus() != 2) {//抽奖
            Intent intent = new Intent(context, CommonWebviewActivity.class);
            intent.putExtra("value", data.getLotteryUrl());
            Prize bean = new Prize();
            bean.setType(data.getType());
            bean.setStatus(data.getStatus());
            bean.setLotteryTemplateId(data.getAwardId());
            bean.setExcitationId(data.getId());
            bean.setSubjectId(subjectId);
            bean.setVersion(version);
            intent.putExtra("jsonInfo", JsonUtils.toJson2(bean));
            JumpRouter.startActivityWithIntent(context, CommonWebviewActivity.class, intent);
            return;
        }

        // Without a gift nothing further happens; the entry click has already been recorded.
        Gift gift = data.getGift();
        if (gift == null) {
            return;
        }
        final String type = gift.getType();
        String bgImgUrl = gift.getBgImgUrl();
        // Types 1 and 2 with status 2 skip the dialog. For type 1, a cached role param from
        // HomeDataManager replaces jumpParam entirely, type included, and target "10" is used only
        // when the cache is null. Type 2 targets "2" with the gift's subject id.
        if ((data.getType() == 1 || data.getType() == 2) && data.getStatus() == 2) {
            RecommendParam jumpParam = new RecommendParam();
            jumpParam.setType(1);//固定类型
            if (data.getType() == 1) {
                RecommendParam recommendParam = HomeDataManager.getInstance().getMineWeathCardRole();
                if (recommendParam != null) {
                    jumpParam = recommendParam;
                } else {
                    jumpParam.setTarget("10");
                }
            } else if (data.getType() == 2) {
                jumpParam.setTarget("2");
                jumpParam.setTargetParam(String.valueOf(gift.getSubjectId()));
            }
            JumpRouter.jumpRecommend(context, jumpParam);
            return;
        }
        // Gift types "0" and "3" are handed to the solid dialog. The lottery check there is false
        // on this path, because type 3 with a status other than 2 has already returned above.
        if (TextUtils.equals("0", type) || TextUtils.equals("3", type)) {
            showXBYNativeGiftSolidDialog(context, data);
            return; 
        }
        // The page view is recorded with hasAddress false. For type 1 or 2 it fires only at status
        // 1, and for type 3 only for gift type "1".
        addGiftSensorsPageData(data, subjectId, false);
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(R.layout.dialog_xby_gift);
        final AlertDialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView close = dialog.findViewById(R.id.iv_cancel);
        ImageView iv_bg = dialog.findViewById(R.id.iv_bg);
        TextView tv_click = dialog.findViewById(R.id.tv_click);
        GlideUtils.loadImageFromContext(context, bgImgUrl, iv_bg);
        // Only gift types "1" and "2" set the button text and background; any other type keeps the
        // layout's defaults.
        if (TextUtils.equals("1", type)) {//是财富卡
            tv_click.setText("赠送财富卡给好友");
            tv_click.setBackgroundResource(R.mipmap.common_bg_common_button_3);
        } else if (TextUtils.equals("2", type)) {//试听激励
            tv_click.setText("学习课程");
            tv_click.setBackgroundResource(R.mipmap.common_bg_common_button_3);
        }
        // The button repeats the routing above but chooses by gift type, not prize type. For a
        // gift type other than "1" or "2" the param carries only type 1 and no target.
        tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                RecommendParam jumpParam = new RecommendParam();
                jumpParam.setType(1);//固定类型
                if (TextUtils.equals("1", type)) {//是财富卡
                    RecommendParam recommendParam = HomeDataManager.getInstance().getMineWeathCardRole();
                    if (recommendParam != null) {
                        jumpParam = recommendParam;
                    } else {
                        jumpParam.setTarget("10");
                    }
                    // Prize type 1 is the direct claim; any other prize type reaching a gift of
                    // type "1" gets the lottery-result label.
                    if (data.getType() == 1) {
                        addPageNameClick("学习主页-激励-领取财富卡", "赠送财富卡给好友");
                    } else {
                        addPageNameClick("学习主页-激励-查看结果-抽中财富卡", "赠送财富卡给好友");
                    }
                } else if (TextUtils.equals("2", type)) {//试听激励
                    jumpParam.setTarget("2");
                    jumpParam.setTargetParam(String.valueOf(gift.getSubjectId()));
                    addPageNameClick("学习主页-激励-领取课程", "学习课程");
                }
                JumpRouter.jumpRecommend(context, jumpParam);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // Close records an event only for gift types "1" and "2", using the same page labels as
        // the button.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                if (TextUtils.equals("1", type)) {//是财富卡
                    if (data.getType() == 1) {
                        addPageNameClick("学习主页-激励-领取财富卡", "关闭");
                    } else {
                        addPageNameClick("学习主页-激励-查看结果-抽中财富卡", "关闭");
                    }
                } else if (TextUtils.equals("2", type)) {//试听激励
                    addPageNameClick("学习主页-激励-领取课程", "关闭");
                }
               SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * Shows the gift dialog for gift types "0" and "3", whether called directly or from
     * showXBYNativeGiftDialog. Its lottery check passes the whole Prize as "jsonInfo" rather than
     * a trimmed copy.
     */
    public static void showXBYNativeGiftSolidDialog(Context context, Prize data) {
        if (context == null || data == null) {
            return;
        }

        if (data.getType() == 3 && data.getStatus() != 2) {//抽奖
            Intent intent = new Intent(context, CommonWebviewActivity.class);
            intent.putExtra("value", data.getLotteryUrl());
            intent.putExtra("jsonInfo", JsonUtils.toJson2(data));
            JumpRouter.startActivityWithIntent(context, CommonWebviewActivity.class, intent);
            return;
        }

        Gift gift = data.getGift();
        if (gift == null) {
            return;
        }
        final String type = gift.getType();
        // This dialog shows the gift icon, where the other gift dialog shows a background image.
        String iconUrl = gift.getIconUrl();
        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(context);
        alertDialog.setView(R.layout.dialog_xby_prize);
        final AlertDialog dialog = alertDialog.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView close = dialog.findViewById(R.id.iv_cancel);
        LinearLayout tv_gift_address_layout = dialog.findViewById(R.id.tv_gift_address_layout);
        TextView tv_gift_name = dialog.findViewById(R.id.tv_gift_name);
        TextView tv_gift_address_desc = dialog.findViewById(R.id.tv_gift_address_desc);
        ImageView iv_gift_icon = dialog.findViewById(R.id.iv_gift_icon);
        LinearLayout ll_address_not = dialog.findViewById(R.id.ll_address_not);
        TextView tv_click = dialog.findViewById(R.id.tv_click);
        TextView tv_address_tip = dialog.findViewById(R.id.tv_address_tip);
        GlideUtils.loadImageSimpleFromContext(context, iconUrl, iv_gift_icon);
        // Type "0" is static: a confirm button, the no-address block shown and the address block
        // hidden.
        if (TextUtils.equals("0", type)) {
            tv_click.setText("我知道了");
            tv_click.setBackgroundResource(R.mipmap.common_bg_common_button_4);
            ll_address_not.setVisibility(View.VISIBLE);
            tv_gift_address_layout.setVisibility(View.GONE);
            addGiftSensorsPageData(data,"",false);
        } else if (TextUtils.equals("3", type)) {//实体礼物
            tv_gift_name.setText(gift.getName());
            // For type "3" the button text and address hint are set only when the address request
            // returns, so until then the button shows the layout's default text. A failure leaves
            // everything unchanged. The caller's class simple name is passed as the first
            // argument.
            ApiRequests.getUserAddresses(context.getClass().getSimpleName(), new BaseResultCallback<UserAddressQueryBean>() {
                @Override
                public void onSuccess(UserAddressQueryBean userAddressBean) {
                    AddressQueryDataBean dataBean = userAddressBean.getData();
                    // A missing data object or an empty province, city or county name counts as no
                    // address. For example, a full province and city with an empty county still
                    // shows "去填地址".
                    if (dataBean == null || TextUtils.isEmpty(dataBean.getProvinceName()) || TextUtils.isEmpty(dataBean.getCityName()) || TextUtils.isEmpty(dataBean.getCountyName())) {
                        //去填地址
                        tv_click.setText("去填地址");
                        tv_address_tip.setVisibility(View.VISIBLE);
                        tv_gift_address_desc.setText(Html.fromHtml("也可在<font color='#FF4622'>我的-我的账户-地址管理</font><br/>填写收货地址"));
                        addGiftSensorsPageData(data,"",false);
                    } else {
                        tv_click.setText("我知道了");
                        tv_address_tip.setVisibility(View.GONE);
                        tv_gift_address_desc.setText(Html.fromHtml("你已填写地址，奖品会在<br/><font color='#FF4622'>结营后一周寄送</font>，请耐心等待哈"));
                        addGiftSensorsPageData(data,"",true);
                    }
                }

                @Override
                public void onDealFail(String reason, int code) {

                }
            });

        }
        // Routing depends on the button's current text, so the state set by the address callback
        // decides the target. "去填地址" selects target "11", the address-filling target; any other
        // text passes a param with only type 1, and the event is recorded only for gift type "3".
        tv_click.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                RecommendParam jumpParam = new RecommendParam();
                jumpParam.setType(1);//固定类型
                // 11 填写地址
                if (TextUtils.equals("去填地址", tv_click.getText().toString())) {
                    jumpParam.setTarget("11");
                    addPageNameClick("学习主页-激励-查看结果-填写地址", "去填地址");
                } else if (TextUtils.equals("3", type)) {//礼物
                    addPageNameClick("学习主页-激励-查看结果-填写地址", "知道了");
                }
                JumpRouter.jumpRecommend(context, jumpParam);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
        // The close event is recorded only for gift type "3"; type "0" closes without one.
        close.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                dialog.dismiss();
                if (TextUtils.equals("3", type)) {//礼物
                    addPageNameClick("学习主页-激励-查看结果-填写地址", "关闭");
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });
    }

    /**
     * 激励奖品入口的点击埋点
     */
    private static void addGiftOutClick(Prize data) {
        // Maps status and type to an entry-click label. Status 0 records only type 3; otherwise
        // types 1 and 2 need status 2, and type 3 uses status 1 for "抽奖" and status 2 for "查看结果".
        // Every other pair returns early, so the map is non-null by the time awardID is added. For
        // example, status 2 with type 3 records "查看结果".
        int status = data.getStatus();
        int type = data.getType();
        Map<String, String> buttomMap = null;
        if (status == 0) {
            if (type == 3) {//抽奖
                buttomMap = DataTrackUtil.buildNormalButtonParams("学习主页", "学习", "激励-查看奖品");
            } else {
                return;
            }
        } else {
            if (type == 1) {//财富卡
                if (status == 2) {
                    buttomMap = DataTrackUtil.buildNormalButtonParams("学习主页", "学习", "激励-去赠送");
                } else {
                    return;
                }
            } else if (type == 2) {//课程
                if (status == 2) {
                    buttomMap = DataTrackUtil.buildNormalButtonParams("学习主页", "学习", "激励-去听课");
                } else {
                    return;
                }
            } else if (type == 3) {//抽奖
                if (status == 1) {
                    buttomMap = DataTrackUtil.buildNormalButtonParams("学习主页", "学习", "抽奖");
                } else if (status == 2) {
                    buttomMap = DataTrackUtil.buildNormalButtonParams("学习主页", "学习", "查看结果");
                } else {
                    return;
                }
            } else {
                return;
            }
        }
        // Every recorded entry click carries the prize's award id under "awardID".
        buttomMap.put("awardID",String.valueOf(data.getAwardId()));
       DataTrackUtil.trackButtonClick(buttomMap);
    }

    /**
     * 激励礼品页面埋点
     */
    private static void addGiftSensorsPageData(Prize data,String subjectId,boolean hasAddress){
        // Chooses a page-view label. Types 1 and 2 record only at status 1, with subjectID added,
        // which is empty when called from the solid dialog. Type 3 goes by gift type: "1" gives
        // the wealth-card result, and "3" gives the filled or unfilled address page according to
        // hasAddress. For example, type 3 with gift "3" and a complete address records "已填写地址".
        int status = data.getStatus();
        int type = data.getType();
        Map<String, String> buttomMap = null;
        Gift gift = data.getGift();
        if(type == 1){//财富卡
            if(status == 1){//领取财富卡
                buttomMap = DataTrackUtil.buildAppPageParams("学习主页-激励-领取财富卡", "学习");
                buttomMap.put("subjectID",subjectId);
            }
        }else if(type == 2){//领取课程
            if(status == 1){//领取课程
                buttomMap = DataTrackUtil.buildAppPageParams("学习主页-激励-领取课程", "学习");
                buttomMap.put("subjectID",subjectId);
            }
        }else if(type == 3){//抽奖
            if(gift == null){
                return;
            }
            if(TextUtils.equals("1",gift.getType())){//财富卡页面
                buttomMap = DataTrackUtil.buildAppPageParams("学习主页-激励-查看结果-抽中财富卡", "学习");
            }else if(TextUtils.equals("3",gift.getType())){
                if(hasAddress){//填写过地址
                    buttomMap = DataTrackUtil.buildAppPageParams("学习主页-激励-查看结果-已填写地址", "学习");
                }else{//未填写过地址
                    buttomMap = DataTrackUtil.buildAppPageParams("学习主页-激励-查看结果-未填写地址", "学习");
                }
            }
        }
        // A null map means no label matched, for example type 3 with gift type "0", so no page
        // view is recorded.
        if(buttomMap != null){
            DataTrackUtil.trackPageView(buttomMap);
        }
    }
}
