/*
 * Builds and shows the app's pop-up dialogs through static factory methods: each one inflates a
 * layout into an AlertDialog (or a bottom sheet or a custom Dialog), fills its views from model
 * data and wires its clicks. Most methods follow the same order: create the dialog, make the
 * window background transparent and centred, turn off cancelling, call show(), and only then look
 * up child views. Results go back to the caller in one of three ways: a fresh MutableLiveData
 * whose integer or boolean value identifies the pressed control, the listener interfaces declared
 * near the end, or a dismiss listener attached just before dismissal. Many clicks also send
 * tracking events through DataTrackUtil, and a few flows make network or payment calls whose
 * callbacks close the dialog.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.Editable;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.method.ScrollingMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.ForegroundColorSpan;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.FragmentManager;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.seltavia.R;
import com.seltavia.base.BaseView2;
import com.seltavia.base.QrCodeCallback;
import com.seltavia.adapter.BottomListDialogAdapter;
import com.seltavia.glide.GlideUtils;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.api.InvoiceRequests;
import com.seltavia.util.BitmapUtil;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.DeviceUtils;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.JumpRouter;
import com.seltavia.util.LogUtil;
import com.seltavia.util.PermissionRequester;
import com.seltavia.util.PhoneFormatter;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.UserSession;
import com.seltavia.util.ValidationUtils;
import com.seltavia.util.ViewAnimations;
import com.seltavia.h.wxauth.MakePayOrder;
import com.seltavia.h.wxauth.MakePayOrder.PayOrderState;
import com.seltavia.model.BottomViewModel;
import com.seltavia.model.home.TipContractModel;
import com.seltavia.model.home.popupactivity.HomePageActivityData;
import com.seltavia.model.home.popupactivity.HomePageActivityDataDetails;
import com.seltavia.model.home.queryallsubject.TermsBean;
import com.seltavia.model.learn.bxk.BxkAssignData;
import com.seltavia.model.learn.bxk.BxkPeriodData;
import com.seltavia.model.learn.common.CouponData;
import com.seltavia.model.learn.learn_class.TrialClassCommunityData;
import com.seltavia.model.learn.learn_lesson.RecommendParam;
import com.seltavia.model.learn.pay.CreatePayBean;
import com.seltavia.model.learn.pay.PaySku;
import com.seltavia.model.learn.teacher.TeacherData;
import com.seltavia.net.rx_net.model.BaseModel;
import com.seltavia.ui.base.BaseActivity;
import com.seltavia.ui.common.AndroidWebviewActivity;
import com.seltavia.ui.common.CommonWebviewActivity;
import com.seltavia.ui.invoice.SuccessfulApplicationForInvoiceActivity;
import com.seltavia.widget.ICTCustomButton;
import com.seltavia.widget.views.ProgressWebView;
import com.seltavia.widget.views.SwipeCaptchaView;
import com.scwang.smartrefresh.layout.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Random;

/**
 * Holds only static methods and no fields, so each dialog and its views live in local variables
 * that the anonymous listeners capture; nothing is shared between two calls.
 */
public class CommonDialog {

    /**
     * 显示QQ加群弹窗
     */
    public static MutableLiveData<Integer> showAddTeacherByQQ(final Context mActiv, String subjectId, final TeacherData data, PermissionRequester permissionUtil) {
        // Returns null without showing anything when there is no context, so callers must
        // null-check the result before observing it. Otherwise it logs a show event tagged with
        // the subject and fills the class label, group number and group secret from data. It wires
        // the copy, customer-service, open-group and close controls and returns a new LiveData to
        // the caller.
        if (mActiv == null)
            return null;
        // The event map is built first so that the subject id can be added to it before the event
        // is sent.
        Map<String, String> mapMessage = DataTrackUtil.getShowEventParams("QQ加群弹窗-2", "课程学习主页");
        mapMessage.put("subjectID", subjectId);
        DataTrackUtil.trackShowEvent(mapMessage);
        MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        builder.setView(R.layout.popup_show_add_teacher_by_qq);
        AlertDialog dialog = builder.create();
        // A transparent window background leaves only the inflated layout visible, without the
        // default dialog frame behind it.
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.getWindow().setGravity(Gravity.CENTER);
        // Back-key cancelling and outside-tap cancelling are both off, so only the controls wired
        // below can close this dialog.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        // show() must run before the findViewById calls below, because the AlertDialog inflates
        // the builder's layout only when it is first created, and show() triggers that creation;
        // lookups made earlier would return null.
        dialog.show();
        FrameLayout frameClose = dialog.findViewById(R.id.frame_close);
        TextView text_qq_class = dialog.findViewById(R.id.text_class);
        TextView text_qq_group = dialog.findViewById(R.id.text_qq_group);
        LinearLayout layout_qq_code = dialog.findViewById(R.id.layout_qq_code);
        TextView text_qq_secret = dialog.findViewById(R.id.text_qq_secret);
        ICTCustomButton ctb_go_to_qq = dialog.findViewById(R.id.ctb_go_to_qq);
        TextView text_people_service = dialog.findViewById(R.id.text_people_service);

        //拼接班级
        text_qq_class.setText(data.getPeriodNum() + "期" + data.getClassNo() + "班");

        text_qq_group.setText(data.getQqGroup());
        text_qq_secret.setText(data.getQqGroupSecret());

        // Html.fromHtml turns the font tag into a colour span, so only the trailing words are
        // shown in the link colour.
        text_people_service.setText(Html.fromHtml("有问题，联系  <font color='#108EE9'>人工客服</font>"));

        layout_qq_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The copy row logs a click and puts the group number on the clipboard, but it
                // leaves the dialog open so the user can still use the other buttons.
                DataTrackUtil.trackEvent(DataTrackUtil.getClickEventParams("去加群","课程学习主页","复制"));
                //复制群号
                DeviceUtils.copyText(mActiv, data.getQqGroup());
            }
        });
        text_people_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before routing through JumpRouter.jumpHome, so it is not
                // left showing when the user returns.
                dialog.dismiss();
                //跳转到客服
                JumpRouter.jumpHome(mActiv);

            }
        });
        ctb_go_to_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the external group link from data is opened, so
                // nothing stays on screen after the user leaves the app.
                dialog.dismiss();
                DataTrackUtil.trackEvent(DataTrackUtil.getClickEventParams("去加群","课程学习主页","前往QQ"));
                //跳转到qq群
                DeviceUtils.openQQGroup(mActiv, data.getQqGroupLink());
            }
        });

        frameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        return mutableLiveData;
    }

    /**
     * 填写QQ号后再显示QQ加群弹窗
     */
    public static void showUpdataUserQQInfo(final BaseActivity activity, String subjectId, final TeacherData data, PermissionRequester permissionUtil) {
        // This is the first step of the group-join flow. It asks for the user's account number,
        // registers it with the server, and on success stores it in UserSession and opens
        // showAddTeacherByQQ with the same subject, data and permission helper. It returns
        // silently when activity is null. The activity type is required because the loading
        // indicator is shown and hidden through BaseActivity.
        if (activity == null)
            return;
        Map<String, String> mapMessage = DataTrackUtil.getShowEventParams("QQ加群弹窗-1", "课程学习主页");
        mapMessage.put("subjectID", subjectId);
        DataTrackUtil.trackShowEvent(mapMessage);
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        builder.setView(R.layout.popup_updata_user_qq_info);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        FrameLayout frameClose = dialog.findViewById(R.id.frame_close);
        TextView text_qq_class = dialog.findViewById(R.id.text_class);
        EditText et_input_qq = dialog.findViewById(R.id.et_input_qq);
        ICTCustomButton tv_next_step = dialog.findViewById(R.id.tv_next_step);
        TextView text_people_service = dialog.findViewById(R.id.text_people_service);

        //拼接班级
        text_qq_class.setText(data.getPeriodNum() + "期" + data.getClassNo() + "班");

        // The next-step button is clickable only while the input is non-empty. The watcher
        // re-evaluates this after every edit, and the initial state is set once after all
        // listeners are attached.
        et_input_qq.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // TextUtils.isEmpty treats both null and a zero-length string as empty, so
                // clearing the field disables the button again.
                if (TextUtils.isEmpty(s.toString())) {
                    tv_next_step.setClickable(false);
                } else {
                    tv_next_step.setClickable(true);
                }
            }
        });

        text_people_service.setText(Html.fromHtml("有问题，联系  <font color='#108EE9'>人工客服</font>"));
        text_people_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //跳转到客服
                JumpRouter.jumpHome(activity);
            }
        });
        tv_next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The loading indicator is shown before the request, and both callbacks hide it.
                // On failure the dialog stays open with the typed number, so the user can try
                // again.
                activity.showLoading();
                // The entered text is sent exactly as typed, together with the calling activity's
                // simple class name.
                ApiRequests.registerByQq(et_input_qq.getText().toString(), activity.getClass().getSimpleName(), new BaseResultCallback<BaseModel>() {
                    @Override
                    public void onDealFail(String errMsg, int errCode) {
                        activity.hideLoading();
                    }

                    @Override
                    public void onSuccess(BaseModel model) {
                        // On success the loading indicator is hidden and this dialog is dismissed
                        // before the number is stored and the second dialog is opened, so the two
                        // dialogs are never on screen together.
                        activity.hideLoading();
                        dialog.dismiss();
                        // The number is read from the field again at this point and saved to
                        // UserSession, so later screens can read it without another request.
                        UserSession.getInstance().setStudentQq(et_input_qq.getText().toString());
                        DataTrackUtil.trackEvent(DataTrackUtil.getClickEventParams("去加群", "课程学习主页", "下一步-QQ"));
                        showAddTeacherByQQ(activity, subjectId, data, permissionUtil);
                    }
                });
            }
        });
        // This must come after setOnClickListener, because attaching a click listener makes an
        // Android view clickable. Setting it earlier would let the button start clickable even
        // when the field is empty.
        tv_next_step.setClickable(!TextUtils.isEmpty(et_input_qq.getText().toString()));
        frameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closing here ends the flow without registering anything and without opening the
                // second dialog.
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows a full-height dialog that opens with a reveal animation centred on (circleCenterX,
     * circleCenterY). It contains the teacher's QR image, an optional verification message and a
     * copy button. The image loads asynchronously. Long-pressing it offers to save it through
     * SaveQrCodeDialog, but only after loading has finished and only when the context is a
     * BaseView2 that can supply a fragment manager.
     */
    public static void showAddTeacherByWx(final Context mActiv, String subjectId,final TeacherData data, final int circleCenterX, final int circleCenterY) {
        if (mActiv == null)
            return;
        Map<String, String> mapMessage = DataTrackUtil.getShowEventParams("微信加群弹窗", "课程学习主页");
        mapMessage.put("subjectID", subjectId);
        DataTrackUtil.trackShowEvent(mapMessage);
        // A one-element array lets the image-loading callback and the long-press listener share
        // the loaded bitmap, because a captured local must be effectively final. The slot stays
        // null until the image arrives.
        final Bitmap[] mQrBitmap = {null};

        LayoutInflater inflater = LayoutInflater.from(mActiv);
        // The view is inflated with a null parent because it is attached to the dialog later
        // through setContentView.
        View popupWindow = inflater.inflate(R.layout.popup_show_add_teacher_by_wx, null);

        ImageView imageClose = popupWindow.findViewById(R.id.image_wx_close);
        TextView text_wx_class = popupWindow.findViewById(R.id.text_class);
        LinearLayout layout_verification_message = popupWindow.findViewById(R.id.layout_verification_message);
        TextView verification_message = popupWindow.findViewById(R.id.verification_message);
        ImageView iv_wx_code = popupWindow.findViewById(R.id.iv_wx_code);
        ICTCustomButton btn_wx_copy = popupWindow.findViewById(R.id.btn_wx_copy);
        TextView tvNumeroNo = popupWindow.findViewById(R.id.tvNumeroNo);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        // The builder gets no view here; the content is installed after show() by
        // setContentView(popupWindow). This is why the child views were looked up on popupWindow
        // and not on the dialog.
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 将window大小设置为全屏
        ViewAnimations.startRevealAnimation(popupWindow, circleCenterX, circleCenterY);
        // The window height is forced to MATCH_PARENT through its attributes after show(), so the
        // dialog spans the full screen height rather than wrapping its content.
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        // setContentView after show() replaces the dialog's empty default content with the
        // inflated view that the reveal animation was started on.
        dialog.setContentView(popupWindow);

        //拼接班级
        text_wx_class.setText(data.getPeriodNum() + "期" + " | " + data.getClassNo() + "班");

        //设置验证消息
        if(TextUtils.isEmpty(data.getWxSecret())){
            // When data has no verification secret, the whole row is removed from the layout
            // (GONE, not INVISIBLE), so it takes up no space. Otherwise the label and the secret
            // are shown.
            layout_verification_message.setVisibility(View.GONE);
        }else{
            layout_verification_message.setVisibility(View.VISIBLE);
            tvNumeroNo.setText("验证消息:  ");
            verification_message.setText(data.getWxSecret());
        }

        //加载图片
        GlideUtils.loadBitmap(mActiv, data.getTeacherWXQr(),  new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                // The bitmap is stored in the shared slot before it is displayed. From this point
                // on, a long press can hand it to the save dialog.
                if (resource != null && iv_wx_code != null) {
                    mQrBitmap[0] = resource;
                    iv_wx_code.setImageBitmap(resource);
                }
            }
        });
        //长按保存
        iv_wx_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, String> mapMessage = DataTrackUtil.getClickEventParams("加群弹窗页", "二维码", "长按二维码");
                mapMessage.put("subjectID", subjectId);
                DataTrackUtil.trackEvent(mapMessage);

                // A SaveQrCodeDialog is created on every long press. It is shown only if the
                // bitmap has loaded and the context is a BaseView2; otherwise the press is only
                // logged.
                SaveQrCodeDialog dialog = SaveQrCodeDialog.instance();
                if (mQrBitmap != null && mQrBitmap.length > 0 && mQrBitmap[0] != null) {
                    if (mActiv instanceof BaseView2) {
                        dialog.setQrCodeBitmap(mQrBitmap[0], false, new QrCodeCallback() {
                            @Override
                            public void onSaveQrCodeCallback() {
                                Map<String, String> mapMessage = DataTrackUtil.getClickEventParams("去加群", "课程学习主页", "前往微信");
                                mapMessage.put("subjectID", subjectId);
                                DataTrackUtil.trackEvent(mapMessage);
                            }
                        });
                        // The cast is guarded by the instanceof check above. The fragment manager
                        // is needed because SaveQrCodeDialog is shown as a fragment under the tag
                        // "SaveQrCodeDialog".
                        FragmentManager supportFragmentManager = ((BaseView2) mActiv).getSupportFragmentManager();
                        dialog.show(supportFragmentManager, "SaveQrCodeDialog");
                    }
                }
                // Returning true consumes the long press, so the view does not go on to treat it
                // as a normal click.
                return true;
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> mapMessage = DataTrackUtil.getClickEventParams("加群弹窗页", "二维码", "关闭");
                mapMessage.put("subjectID", subjectId);
                DataTrackUtil.trackEvent(mapMessage);
                // Closing plays the reveal animation in reverse from the same centre, and
                // ViewAnimations receives the dialog so it can dismiss it.
                ViewAnimations.dismissWithRevealAnimation(dialog,popupWindow, circleCenterX, circleCenterY);
            }
        });
        btn_wx_copy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> mapMessage = DataTrackUtil.getClickEventParams("课程学习主页-加群信息弹窗", "学习", "复制班班微信号并添加");
                mapMessage.put("subjectID", subjectId);
                DataTrackUtil.trackEvent(mapMessage);
                // The teacher's account text is copied with a toast telling the user to add it in
                // the messaging app.
                DeviceUtils.copyTextWithToast(mActiv, data.getTeacherWXAccount(), "复制成功，请前往微信添加");
                //跳转至微信
                btn_wx_copy.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // This runs 800 ms after the tap, posted on the button so it executes on
                        // the UI thread. It opens the messaging app and then closes the dialog,
                        // and the toast is visible during the delay.
                        DeviceUtils.openWeChat(mActiv);
                        dialog.dismiss();
                    }
                }, 800);
            }
        });
    }

    /**
     * This is a variant of showAddTeacherByWx with another layout and other tracking labels. It
     * has no verification row, and its button copies the student number from UserSession instead
     * of the teacher's account. The QR handling, the full-height reveal and the long-press save
     * follow the same rules, including the BaseView2 requirement.
     */
    public static void showAddTeacherByWxExperiment(final Context mActiv, String subjectId, final TeacherData data, final int circleCenterX, final int circleCenterY) {
        if (mActiv == null)
            return;
        Map<String, String> mapMessage = DataTrackUtil.getShowEventParams("加班班页弹框-打通夜王", "课程学习主页");
        mapMessage.put("subjectID", subjectId);
        DataTrackUtil.trackShowEvent(mapMessage);
        // As in showAddTeacherByWx, this single slot is shared between the image-load callback and
        // the long-press handler; it stays null until the image has arrived.
        final Bitmap[] mQrBitmap = {null};

        LayoutInflater inflater = LayoutInflater.from(mActiv);
        View popupWindow = inflater.inflate(R.layout.popup_show_add_teacher_by_wx_experiment, null);

        ImageView imageClose = popupWindow.findViewById(R.id.image_wx_close);
        TextView text_wx_class = popupWindow.findViewById(R.id.text_class);
        ImageView iv_wx_code = popupWindow.findViewById(R.id.iv_wx_code);
        ICTCustomButton btnCopyStudentNo = popupWindow.findViewById(R.id.btn_copy_student_no);
        TextView tvStudentNo = popupWindow.findViewById(R.id.tv_student_no);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 将window大小设置为全屏
        ViewAnimations.startRevealAnimation(popupWindow, circleCenterX, circleCenterY);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        dialog.setContentView(popupWindow);

        //拼接班级
        text_wx_class.setText(data.getPeriodNum() + "期" + " | " + data.getClassNo() + "班");
        // The button label includes the student number read at show time; the copy action reads it
        // again when tapped.
        tvStudentNo.setText("复制学号：" + UserSession.getInstance().getStudentNo());

        //加载图片
        GlideUtils.loadBitmap(mActiv, data.getTeacherWXQr(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource != null && iv_wx_code != null) {
                    mQrBitmap[0] = resource;
                    iv_wx_code.setImageBitmap(resource);
                }
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> mapMessage = DataTrackUtil.getClickEventParams("加班班页弹框-打通夜王", "课程学习主页", "关闭");
                mapMessage.put("subjectID", subjectId);
                DataTrackUtil.trackEvent(mapMessage);
                ViewAnimations.dismissWithRevealAnimation(dialog, popupWindow, circleCenterX, circleCenterY);
            }
        });
        btnCopyStudentNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> mapMessage = DataTrackUtil.getClickEventParams("加班班页弹框-打通夜王", "课程学习主页", "复制");
                mapMessage.put("subjectID", subjectId);
                DataTrackUtil.trackEvent(mapMessage);
                //复制学号
                DeviceUtils.copyTextWithToast(mActiv, UserSession.getInstance().getStudentNo(), "复制成功");
            }
        });
        //长按保存
        iv_wx_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, String> mapMessage = DataTrackUtil.getClickEventParams("加班班页弹框-打通夜王", "课程学习主页", "长按二维码");
                mapMessage.put("subjectID", subjectId);
                DataTrackUtil.trackEvent(mapMessage);

                SaveQrCodeDialog dialog = SaveQrCodeDialog.instance();
                // The array always has length one, so the check that matters is whether the
                // image-load callback has filled the slot yet.
                if (mQrBitmap.length > 0 && mQrBitmap[0] != null) {
                    if (mActiv instanceof BaseView2) {
                        dialog.setQrCodeBitmap(mQrBitmap[0], false, new QrCodeCallback() {
                            @Override
                            public void onSaveQrCodeCallback() {
                                Map<String, String> mapMessage = DataTrackUtil.getClickEventParams("加班班页弹框-打通夜王", "课程学习主页", "保存二维码并去微信扫码添加班班");
                                mapMessage.put("subjectID", subjectId);
                                DataTrackUtil.trackEvent(mapMessage);
                            }
                        });
                        FragmentManager supportFragmentManager = ((BaseView2) mActiv).getSupportFragmentManager();
                        dialog.show(supportFragmentManager, "SaveQrCodeDialog");
                    }
                }
                return true;
            }
        });
    }

    /**
     * This variant serves BxkAssignData. It takes the period from getPeriod and the QR image from
     * getTeacherQrCode, sets a fixed title and always hides the verification row. The layout is
     * the same as in showAddTeacherByWx, but only the close and long-press actions are wired, so
     * its copy button does nothing here.
     */
    public static void showBxkAddTeacherByWx(final Context mActiv, String subjectId, final BxkAssignData data, final int circleCenterX, final int circleCenterY) {
        if (mActiv == null)
            return;
        Map<String, String> mapMessage = DataTrackUtil.getShowEventParams("微信加群弹窗", "课程学习主页");
        mapMessage.put("subjectID", subjectId);
        DataTrackUtil.trackShowEvent(mapMessage);
        final Bitmap[] mQrBitmap = {null};

        LayoutInflater inflater = LayoutInflater.from(mActiv);
        View popupWindow = inflater.inflate(R.layout.popup_show_add_teacher_by_wx, null);

        // The title id comes from a library's R class rather than the app's own, so this lookup
        // finds a view only if the inflated layout contains a view with that id.
        TextView textTitle = popupWindow.findViewById(com.sobot.chat.R.id.tv_title);
        ImageView imageClose = popupWindow.findViewById(R.id.image_wx_close);
        TextView text_wx_class = popupWindow.findViewById(R.id.text_class);
        LinearLayout layout_verification_message = popupWindow.findViewById(R.id.layout_verification_message);
        ImageView iv_wx_code = popupWindow.findViewById(R.id.iv_wx_code);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 将window大小设置为全屏
        ViewAnimations.startRevealAnimation(popupWindow, circleCenterX, circleCenterY);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        dialog.setContentView(popupWindow);

        textTitle.setText("长按扫码添加班班，立即入群学习");
        //拼接班级
        text_wx_class.setText(data.getPeriod() + "期" + " | " + data.getClassNo() + "班");
        // The verification row is hidden without condition because BxkAssignData supplies no
        // secret for it.
        layout_verification_message.setVisibility(View.GONE);

        //加载图片
        GlideUtils.loadBitmap(mActiv, data.getTeacherQrCode(), new SimpleTarget<Bitmap>() {
            @Override
            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                if (resource != null && iv_wx_code != null) {
                    mQrBitmap[0] = resource;
                    iv_wx_code.setImageBitmap(resource);
                }
            }
        });
        //长按保存
        iv_wx_code.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Map<String, String> mapMessage = DataTrackUtil.getClickEventParams("加群弹窗页", "二维码", "长按二维码");
                mapMessage.put("subjectID", subjectId);
                DataTrackUtil.trackEvent(mapMessage);

                SaveQrCodeDialog dialog = SaveQrCodeDialog.instance();
                if (mQrBitmap.length > 0 && mQrBitmap[0] != null) {
                    if (mActiv instanceof BaseView2) {
                        dialog.setQrCodeBitmap(mQrBitmap[0], false, new QrCodeCallback() {
                            @Override
                            public void onSaveQrCodeCallback() {
                                Map<String, String> mapMessage = DataTrackUtil.getClickEventParams("去加群", "课程学习主页", "前往微信");
                                mapMessage.put("subjectID", subjectId);
                                DataTrackUtil.trackEvent(mapMessage);
                            }
                        });
                        FragmentManager supportFragmentManager = ((BaseView2) mActiv).getSupportFragmentManager();
                        dialog.show(supportFragmentManager, "SaveQrCodeDialog");
                    }
                }
                return true;
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Map<String, String> mapMessage = DataTrackUtil.getClickEventParams("加群弹窗页", "二维码", "关闭");
                mapMessage.put("subjectID", subjectId);
                DataTrackUtil.trackEvent(mapMessage);
                ViewAnimations.dismissWithRevealAnimation(dialog, popupWindow, circleCenterX, circleCenterY);
            }
        });
    }

    /**
     * Shows a non-cancellable slide-to-fit captcha. The background is a random URL from list, or
     * the bundled picture when list is null or empty. Dragging the seek bar moves the puzzle
     * piece, and releasing it starts a match. A match disables the bar, dismisses the dialog and
     * calls captchaListener.onSuccess. A failed match or a tap on the refresh control loads a new
     * puzzle and resets the bar to zero.
     */
    public static void showCaptchaDialog(Context context, List<String> list, onCaptchaListener captchaListener) {

        DataTrackUtil.trackShowEvent(DataTrackUtil.getShowEventParams("验证码组件", "注册"));

        // One Random instance is shared by every closure below, so each refresh draws a fresh
        // index from the same sequence.
        Random rand = new Random();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        View view = LayoutInflater.from(context).inflate(R.layout.captcha_swipe_dialog, null);
        SwipeCaptchaView swipeCaptchaView = (SwipeCaptchaView) view.findViewById(R.id.swipeCaptchaView);

        SeekBar mSeekBar = (SeekBar) view.findViewById(R.id.dialog_seekbar);


        builder.setView(view);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        view.findViewById(R.id.captcha_rotate).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no URLs, only the puzzle cut-out is regenerated on the current picture.
                // With URLs, createCaptcha and the seek bar reset wait inside the load callback,
                // because the puzzle must be cut from the new bitmap after it arrives.
                if (list == null || list.size() == 0) {
                    swipeCaptchaView.createCaptcha();
                    mSeekBar.setEnabled(true);
                    mSeekBar.setProgress(0);
                } else {
                    Glide.with(context)
                            .asBitmap()
                            .load(getImgUrl(rand, list))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    swipeCaptchaView.setImageBitmap(resource);
                                    swipeCaptchaView.createCaptcha();
                                    mSeekBar.setEnabled(true);
                                    mSeekBar.setProgress(0);
                                }
                            });
                }
            }
        });

        swipeCaptchaView.setOnCaptchaMatchCallback(new SwipeCaptchaView.OnCaptchaMatchCallback() {
            @Override
            public void matchSuccess(SwipeCaptchaView swipeCaptchaView) {
                // The bar is disabled before dismissal, so no further drag can start another match
                // while the dialog is closing.
                mSeekBar.setEnabled(false);
                dialog.dismiss();
                // The listener is called after dismissal and must not be null.
                captchaListener.onSuccess();
            }

            @Override
            public void matchFailed(SwipeCaptchaView swipeCaptchaView) {
                // A failed match follows the same reset path as the refresh control, so the user
                // always gets a new puzzle and a bar back at zero.
                if (list == null || list.size() == 0) {
                    swipeCaptchaView.createCaptcha();
                    mSeekBar.setEnabled(true);
                    mSeekBar.setProgress(0);
                } else {
                    Glide.with(context)
                            .asBitmap()
                            .load(getImgUrl(rand, list))
                            .into(new SimpleTarget<Bitmap>() {
                                @Override
                                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                                    swipeCaptchaView.setImageBitmap(resource);
                                    swipeCaptchaView.createCaptcha();
                                    mSeekBar.setEnabled(true);
                                    mSeekBar.setProgress(0);
                                }
                            });
                }
            }
        });

        mSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean b) {
                // Progress is passed straight to the view as the swipe value. Because the maximum
                // is taken from the view at touch start, the units match; for example, with a
                // maximum of 300, progress 150 puts the piece halfway.
                swipeCaptchaView.setCurrentSwipeValue(progress);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // The maximum is re-read from the captcha view at the start of every drag, so the
                // bar's range follows the view's current swipe range.
                mSeekBar.setMax(swipeCaptchaView.getMaxSwipeValue());
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // Matching happens only when the finger lifts, and its result comes back through
                // the match callback registered above.
                swipeCaptchaView.matchCaptcha();
            }
        });

        // For the first puzzle the seek bar keeps its default state. With remote images, the
        // puzzle is created only once the bitmap has been set.
        if (list == null || list.size() == 0) {
            swipeCaptchaView.setImageResource(R.mipmap.pic_captcha);
            swipeCaptchaView.createCaptcha();
        } else {
            Glide.with(context)
                    .asBitmap()
                    .load(getImgUrl(rand, list))
                    .into(new SimpleTarget<Bitmap>() {
                        @Override
                        public void onResourceReady(Bitmap resource, Transition<? super Bitmap> glideAnimation) {
                            swipeCaptchaView.setImageBitmap(resource);
                            swipeCaptchaView.createCaptcha();
                        }
                    });
        }
    }

    /**
     * Picks one URL uniformly at random; for example, for a list of three, nextInt(3) gives 0, 1
     * or 2. It returns an empty string for a null or empty list, but every caller checks for that
     * case first and never reaches it.
     */
    private static String getImgUrl(Random rand, List<String> list) {

        if (list == null || list.size() == 0) {
            return "";
        }

        return list.get(rand .nextInt(list.size()));
    }

    /**
     * Only success is reported to the caller, since a failed match is handled inside the dialog by
     * loading a new puzzle.
     */
    public interface onCaptchaListener {
        void onSuccess();
    }

    /**
     * Shows url in a ProgressWebView inside a non-cancellable dialog with a title and a close
     * control, reusing the common web view layout. It returns silently when mActiv is null.
     */
    public static void showDialogWebview(final Context mActiv, String titleName, String url) {
        if (mActiv == null)
            return;
        final AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        builder.setView(R.layout.activity_common_webview);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        ProgressWebView bridgeWebView = (ProgressWebView) dialog.findViewById(R.id.mWebView);
        // As in the BXK dialog, the title id comes from a library R class, so the layout must
        // contain a view with that id.
        TextView text_title = dialog.findViewById(com.sobot.chat.R.id.tv_title);
        TextView tv_close = (TextView) dialog.findViewById(R.id.tv_close);

        text_title.setText(titleName);
        bridgeWebView.setUrl(url);

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /*
     *  没有优惠券弹框
     * */
    public static MutableLiveData<Integer> showNoDiscountReminder(Context context) {
        // This two-button dialog returns null for a null context. The confirm control emits 1 and
        // the close control emits 2, and each dismisses first. Because values are set only on
        // clicks, a caller that observes right after the call misses nothing.
        if (context == null)
            return null;

        MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_no_discount_reminder);
        AlertDialog dialog = builder.create();

        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);

        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // getDelegate().findViewById searches the view tree that the AppCompat delegate installed
        // during show(). Several methods here use it and others use dialog.findViewById; both find
        // views in the same content.
        TextView tvClose = dialog.getDelegate().findViewById(R.id.tv_close);
        TextView btnConfirm = dialog.getDelegate().findViewById(R.id.tv_left_btn);
        btnConfirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mutableLiveData != null) {
                    mutableLiveData.setValue(1);
                }
            }
        });

        tvClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mutableLiveData != null) {
                    mutableLiveData.setValue(2);
                }
            }
        });

        return mutableLiveData;
    }

    /*
     *  支付失败弹框
     * */
    public static MutableLiveData<Integer> showPayError(Context context, PermissionRequester permissionUtil) {
        // The pay-failure dialog returns null for a null context. Pay-again emits 1, pay-later
        // emits 2, and the customer-service link emits 3 after routing through
        // JumpRouter.jumpHome. Every choice dismisses the dialog before emitting.
        if (context == null)
            return null;

        MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_pay_error);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvPayAgain = dialog.findViewById(R.id.tv_pay_again);
        TextView tvPayLater = dialog.findViewById(R.id.tv_pay_later);
        TextView text_people_service = dialog.findViewById(R.id.text_people_service);

        // Only the trailing phrase is coloured, through the font tag that Html.fromHtml renders.
        text_people_service.setText(Html.fromHtml("如您已支付金额，但显示支付失败，可点击  <font color='#108EE9'>联系客服</font>"));
        text_people_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //跳转到客服
                JumpRouter.jumpHome(context);
                // setValue must run on the main thread; it is safe to call here because click
                // handlers run there. The value is set after navigation starts, so an observer
                // reacting to 3 runs while the service screen is opening.
                mutableLiveData.setValue(3);
            }
        });
        tvPayAgain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mutableLiveData.setValue(1);
            }
        });
        tvPayLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mutableLiveData.setValue(2);
            }
        });
        return mutableLiveData;
    }

    /**
     * 显示预报名的弹窗
     */
    public static void showPreSignUp(final Context mActiv, String subjectId,final TeacherData data, final int circleCenterX, final int circleCenterY) {
        // Shows the pre-sign-up notice as a full-height reveal dialog with the class start date
        // from data and a customer-service link. Close plays the reverse reveal, and the service
        // link dismisses the dialog without animation before routing away.
        if (mActiv == null)
            return;

        Map<String, String> mapMessage = DataTrackUtil.getShowEventParams("预报名加群弹窗-2", "课程学习主页");
        mapMessage.put("subjectID", subjectId);
        DataTrackUtil.trackShowEvent(mapMessage);
        LayoutInflater inflater = LayoutInflater.from(mActiv);
        View popupWindow = inflater.inflate(R.layout.popup_reorder_time_class_2, null);

        ImageView image_close = popupWindow.findViewById(R.id.image_close);
        TextView text_time = popupWindow.findViewById(R.id.text_start_time);
        TextView text_people_service = popupWindow.findViewById(R.id.text_people_service);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 将window大小设置为全屏
        ViewAnimations.startRevealAnimation(popupWindow, circleCenterX, circleCenterY);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        dialog.setContentView(popupWindow);

        text_time.setText(data.getStartDate());
        // The br tag in the HTML splits the notice onto two lines before the coloured link text.
        text_people_service.setText(Html.fromHtml("请小伙伴耐心等待加群信息 <br/>有问题，联系<font color='#5AABFF'>  人工客服  </font>"));

        text_people_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //跳转到客服
                JumpRouter.jumpHome(mActiv);
            }
        });

        image_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimations.dismissWithRevealAnimation(dialog,popupWindow, circleCenterX, circleCenterY);
            }
        });
    }

    /**
     * This BXK version of the pre-sign-up notice uses the same layout and also fills the
     * assignment start date. That date appears in its own field and inside the subtitle sentence,
     * which has an explicit line break.
     */
    public static void showBxkPreSignUp(final Context mActiv, String subjectId, final BxkPeriodData data, final int circleCenterX, final int circleCenterY) {
        if (mActiv == null)
            return;
        Map<String, String> mapMessage = DataTrackUtil.getShowEventParams("预报名加群弹窗-2", "课程学习主页");
        mapMessage.put("subjectID", subjectId);
        DataTrackUtil.trackShowEvent(mapMessage);
        LayoutInflater inflater = LayoutInflater.from(mActiv);
        View popupWindow = inflater.inflate(R.layout.popup_reorder_time_class_2, null);

        ImageView imageClose = popupWindow.findViewById(R.id.image_close);
        TextView textSubTitle = popupWindow.findViewById(R.id.text_sub_title);
        TextView text_start_time = popupWindow.findViewById(R.id.text_start_time);
        TextView text_assign_time = popupWindow.findViewById(R.id.text_assign_time);
        TextView text_people_service = popupWindow.findViewById(R.id.text_people_service);

        AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);

        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        // 将window大小设置为全屏
        ViewAnimations.startRevealAnimation(popupWindow, circleCenterX, circleCenterY);
        WindowManager.LayoutParams lp = dialog.getWindow().getAttributes();
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialog.getWindow().setAttributes(lp);

        dialog.setContentView(popupWindow);

        text_start_time.setText(data.getClassStartDate());
        text_assign_time.setText(data.getAssignStartDate());
        // The subtitle is built by string concatenation around getAssignStartDate, and the
        // embedded newline forces the break at a fixed point in the sentence.
        textSubTitle.setText("预计在" + data.getAssignStartDate() + "完成分班并展示分班\n结果，请小伙伴们耐心等待");
        text_people_service.setText(Html.fromHtml("请小伙伴耐心等待加群信息 <br/>有问题，联系<font color='#5AABFF'>  人工客服  </font>"));

        text_people_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //跳转到客服
                JumpRouter.jumpHome(mActiv);
            }
        });

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewAnimations.dismissWithRevealAnimation(dialog,popupWindow, circleCenterX, circleCenterY);
            }
        });
    }

    // 显示待批改的提示
    public static MutableLiveData<Integer> showTipForToReView(Context context) {
        // The review-pending tip returns null for a null context. The left control emits 1 and the
        // close control emits 2, each after dismissal.
        if (context == null)
            return null;

        MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_exam_tipto_evaluate);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView firstView = dialog.getDelegate().findViewById(R.id.tv_left_btn);
        TextView secondView = dialog.getDelegate().findViewById(R.id.tv_close);
        firstView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mutableLiveData.setValue(1);
            }
        });

        secondView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mutableLiveData.setValue(2);
            }
        });
        return mutableLiveData;
    }


    // 显示冻结考试后的提示
    public static MutableLiveData<Integer> showTipForFreezingPeriod(Context context, @NonNull String periodName) {

        // This returns null for a null context or an empty periodName; even though periodName is
        // marked @NonNull, an empty string still ends the call early. The name is shown as the
        // content. The left control emits 1 and the close control emits 2.
        if (context == null || TextUtils.isEmpty(periodName))
            return null;

        MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_to_be_settled_exam);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvFrozenView = dialog.getDelegate().findViewById(R.id.tv_content);
        TextView tvRighrView = dialog.getDelegate().findViewById(R.id.tv_close);
        TextView tvLeftView = dialog.getDelegate().findViewById(R.id.tv_left_btn);

        tvFrozenView.setText(periodName);

        tvLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mutableLiveData.setValue(1);
            }
        });
        tvRighrView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mutableLiveData.setValue(2);
            }
        });
        return mutableLiveData;
    }

    /*
     *  显示有关升班的提示时的提示弹窗
     * */
    public static void showTipForUpdataClass(Context context, String beforPeriodAndClassNo) {

        // The class-promotion notice returns early for a null context or empty text and gives no
        // result back. Its only control dismisses the dialog.
        if (context == null || TextUtils.isEmpty(beforPeriodAndClassNo))
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_to_promote_to_class);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tv_content = dialog.findViewById(R.id.tv_update_content);
        TextView tv_before_and_after = dialog.findViewById(R.id.tv_list);
        TextView tvLeftView = dialog.findViewById(R.id.tv_close);

        // The font tag colours the menu path part of the sentence.
        tv_content.setText(Html.fromHtml("你所购买的课程，有内容更新，你可以在<font color='#FF0000'>【我的课程】-点击具体课程</font>，进行课程更新："));
        tv_before_and_after.setText(beforPeriodAndClassNo);

        tvLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /*
     *  显示一段提示内容和一个关闭按钮的弹窗
     * */
    public static void showTipReviewPeriod(Context context, String content) {
        // Unlike most dialogs here, this one does not change the cancel settings, so it keeps the
        // AlertDialog defaults and the back key can also close it.
        if (context == null || TextUtils.isEmpty(content))
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_tip_review_period);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();
        TextView tvContentView = dialog.findViewById(R.id.tv_content);
        TextView tvCloseView = dialog.findViewById(R.id.tv_close);

        tvContentView.setText(content);

        tvCloseView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /**
     * 显示一个按钮的提示弹窗
     */
    public static MutableLiveData<Boolean> showTipForBusOneBtn(Context context, @NonNull String message, @Nullable String btnName) {
        // This returns null for a null context or an empty message. An empty or null btnName is
        // replaced with "知道了". The main button emits true after dismissing. The close frame only
        // dismisses, so an observer receives no value in that case.
        if (context == null || TextUtils.isEmpty(message))
            return null;

        MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();

        if (TextUtils.isEmpty(btnName)) {
            btnName = "知道了";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_have_know);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvContentView = dialog.getDelegate().findViewById(R.id.tv_content);
        TextView mBtnView = dialog.getDelegate().findViewById(R.id.tv_close);
        FrameLayout frameClose = dialog.getDelegate().findViewById(R.id.frame_close);

        tvContentView.setText(message);
        mBtnView.setText(btnName);

        mBtnView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (mutableLiveData != null)
                    mutableLiveData.setValue(true);
            }
        });

        frameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });
        return mutableLiveData;
    }

    /**
     * 显示带标题和一个按钮的系统提示弹窗
     */
    public static void showTipForSysOneBtn(Context context, String title, String content, String btnName) {
        // Null or empty title and button text fall back to fixed defaults, and empty content ends
        // the call with nothing shown. Cancel behaviour stays at the dialog defaults, and no
        // result is reported.
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }

        if (TextUtils.isEmpty(btnName)) {
            btnName = "我知道了";
        }

        if (TextUtils.isEmpty(title)) {
            title = "温馨提示";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_can_close_dialog_layout);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        TextView titleView = dialog.findViewById(R.id.tv_private_dialog_title);
        TextView contentView = dialog.findViewById(R.id.tv_content);
        TextView knowTextView = dialog.findViewById(R.id.tv_close);

        titleView.setText(title);
        contentView.setText(content);
        knowTextView.setText(btnName);

        knowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }


    /**
     * 显示两个按钮的带有关闭按钮的消息弹窗
     *
     * @param title       标题
     * @param message     消息
     * @param leftBtnStr  左边按钮的文字
     * @param rightBtnStr 右边按钮的文字
     */
    public static void showTipForBusDoubleBtnForCallback(Context context, String title, @NonNull String message, final @NonNull String leftBtnStr, final @NonNull String rightBtnStr, final CallbackListener callbackListener) {
        // This overload passes -1 for both colours, which the final overload treats as "use the
        // default colour".
        showTipForBusDoubleBtnForCallback(context, title, message, leftBtnStr, rightBtnStr, -1, -1, callbackListener);
    }

    public static void showTipForBusDoubleBtnForCallback(Context context, String title, @NonNull String message, final @NonNull String leftBtnStr, final @NonNull String rightBtnStr, final int leftColor, final int rightColor, final CallbackListener callbackListener) {
        // This overload fixes the message gravity to CENTER_HORIZONTAL before delegating to the
        // gravity-taking overload.
        showTipForBusDoubleBtnForCallback(context, Gravity.CENTER_HORIZONTAL, title, message, leftBtnStr, rightBtnStr, leftColor, rightColor, callbackListener);
    }

    /**
     * 显示两个按钮的带有关闭按钮的消息弹窗
     *
     * @param title       标题
     * @param message     消息
     * @param leftBtnStr  左边按钮的文字
     * @param rightBtnStr 右边按钮的文字
     */
    public static MutableLiveData<Integer> showTipForBusDoubleBtn(Context context, String title, @NonNull String message, @Nullable String leftBtnStr, @Nullable String rightBtnStr) {
        // This overload chains to the colour overload with -1 for both colours, so the default
        // colours are used.
        return showTipForBusDoubleBtn(context, title, message, leftBtnStr, rightBtnStr, -1, -1);
    }


    /**
     * 显示两个按钮的带有关闭按钮的消息弹窗,可以指定显示的颜色
     *
     * @param title       标题
     * @param message     消息
     * @param leftBtnStr  左边的按钮的文字
     * @param rightBtnStr 右边的按钮的文字
     * @param leftColor   左边按钮的颜色
     * @param rightColor  右边按钮的颜色
     */
    public static MutableLiveData<Integer> showTipForBusDoubleBtn(Context context, String title, @NonNull String message, @Nullable String leftBtnStr, @Nullable String rightBtnStr, int leftColor, int rightColor) {
        // This overload fixes the message gravity to CENTER_HORIZONTAL and delegates to the full
        // LiveData overload.
        return showTipForBusDoubleBtn(context, Gravity.CENTER_HORIZONTAL, title, message, leftBtnStr, rightBtnStr, leftColor, rightColor);
    }

    /**
     * 显示两个按钮的带有关闭按钮的消息弹窗,可以指定显示的颜色
     *
     * @param contentTextGravity 内容的位置
     * @param title              内容的标题
     * @param message            内容信息
     * @param leftBtnStr         左边的按钮的文字
     * @param rightBtnStr        右边的按钮的文字
     * @param leftColor          左边按钮的颜色
     * @param rightColor         右边按钮的颜色
     */
    public static MutableLiveData<Integer> showTipForBusDoubleBtn(Context context, int contentTextGravity, @NonNull String title, @NonNull String message, @Nullable String leftBtnStr, @Nullable String rightBtnStr, int leftColor, int rightColor) {
        // This returns null for a null context or an empty message. Null labels become empty
        // strings, and a colour of -1 is replaced with a resource colour. The left button emits 1
        // and the right button emits 2, each after dismissal.
        if (context == null || TextUtils.isEmpty(message))
            return null;

        MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();

        if (TextUtils.isEmpty(leftBtnStr))
            leftBtnStr = "";

        if (TextUtils.isEmpty(rightBtnStr))
            rightBtnStr = "";

        // -1 is the sentinel for "use the default". For example, leftColor -1 becomes
        // R.color.col_a3a3a3, while any other int is used exactly as given. The int value of
        // opaque white is also -1, so it falls into this branch.
        if (leftColor == -1) {
            leftColor = ContextCompat.getColor(context, R.color.col_a3a3a3);
        }
        if (rightColor == -1) {
            rightColor = ContextCompat.getColor(context, R.color.col_ff5aab);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_buy_for_exam);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvTitleView = dialog.getDelegate().findViewById(R.id.tv_private_dialog_title);
        TextView tvContentView = dialog.getDelegate().findViewById(R.id.tv_content);
        TextView tvLeftView = dialog.getDelegate().findViewById(R.id.tv_left_btn);
        TextView tvRightView = dialog.getDelegate().findViewById(R.id.tv_right_btn);

        tvTitleView.setText(title);
        tvContentView.setText(message);

        tvLeftView.setText(leftBtnStr);
        tvLeftView.setTextColor(leftColor);

        tvRightView.setText(rightBtnStr);
        tvRightView.setTextColor(rightColor);
        // Gravity is applied to the message text only; the title and buttons keep the gravity
        // their layout gives them.
        tvContentView.setGravity(contentTextGravity);
        tvLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (mutableLiveData != null)
                    mutableLiveData.setValue(1);
            }
        });
        tvRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (mutableLiveData != null)
                    mutableLiveData.setValue(2);
            }
        });
        return mutableLiveData;
    }

    /**
     * 显示两个按钮的带有关闭按钮的消息弹窗,可以指定显示的颜色，带有回调接口
     *
     * @param context            上下文
     * @param contentTextGravity 文本水平位置
     * @param title              标题
     * @param message            消息
     * @param leftBtnStr         左边按钮的文字
     * @param rightBtnStr        右边按钮的文字
     * @param leftColor          左边按钮的颜色
     * @param rightColor         右边按钮的颜色
     * @param callbackListener   回调函数
     */
    public static void showTipForBusDoubleBtnForCallback(Context context, int contentTextGravity, @NonNull String title, @NonNull String message, @Nullable String leftBtnStr, @Nullable String rightBtnStr, int leftColor, int rightColor, final CallbackListener callbackListener) {
        // This callback form uses the same layout, defaults and -1 colour rule as the LiveData
        // form, but reports through the listener. The left button calls onLeftClick and the right
        // button calls onRightClick, each after dismissal, and a null listener is allowed. Nothing
        // is shown for a null context or an empty message.
        if (context == null || TextUtils.isEmpty(message)) {
            return;
        }

        if (TextUtils.isEmpty(leftBtnStr)) {
            leftBtnStr = "";
        }
        if (TextUtils.isEmpty(rightBtnStr)) {
            rightBtnStr = "";
        }

        if (leftColor == -1) {
            leftColor = ContextCompat.getColor(context, R.color.col_a3a3a3);
        }
        if (rightColor == -1) {
            rightColor = ContextCompat.getColor(context, R.color.col_ff5aab);
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_buy_for_exam);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvTitleView = dialog.getDelegate().findViewById(R.id.tv_private_dialog_title);
        TextView tvContentView = dialog.getDelegate().findViewById(R.id.tv_content);
        TextView tvLeftView = dialog.getDelegate().findViewById(R.id.tv_left_btn);
        TextView tvRightView = dialog.getDelegate().findViewById(R.id.tv_right_btn);

        tvTitleView.setText(title);
        tvContentView.setText(message);

        tvLeftView.setText(leftBtnStr);
        tvLeftView.setTextColor(leftColor);

        tvRightView.setText(rightBtnStr);
        tvRightView.setTextColor(rightColor);
        tvContentView.setGravity(contentTextGravity);
        tvLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (callbackListener != null)
                    callbackListener.onLeftClick();
            }
        });
        tvRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                if (callbackListener != null)
                    callbackListener.onRightClick();
            }
        });
    }

    /*
     *  展示导游图弹窗
     * */
    public static void showPopupDiscoverGuideDialog(Context mActiv, DialogInterface.OnDismissListener onDismissListener) {
        // Shows two guide images in a non-cancellable dialog. Tapping either image is the only way
        // to close it, and either tap attaches the caller's dismiss listener just before
        // dismissing, so the listener runs once on that close.
        if (mActiv == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        builder.setView(R.layout.dialog_popup_discover_guide_layout);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView imageGuide1 = dialog.findViewById(R.id.image_guide1);
        ImageView imageGuide2 = dialog.findViewById(R.id.image_guide2);

        imageGuide1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is attached just before dismiss() so that it runs for this
                // dismissal only.
                dialog.setOnDismissListener(onDismissListener);
                dialog.dismiss();
            }
        });
        imageGuide2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setOnDismissListener(onDismissListener);
                dialog.dismiss();
            }
        });
    }

    /*
     *  展示优惠券弹窗
     * */
    public static void showPopupCouponDialog(Context mActiv, CouponData data) {
        // The coupon dialog returns early for a null context or null data. It shows the coupon
        // name, the amount followed by a fixed suffix (a discount of 50 gives "50元优惠券"), the
        // validity range and an HTML description. Both the user image and the close image only
        // dismiss it.
        if (mActiv == null)
            return;
        if (data == null)
            return;
        AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        builder.setView(R.layout.dialog_popup_coupon_layout);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView imgClose = dialog.findViewById(R.id.img_close);
        ImageView imgUser = dialog.findViewById(R.id.img_user);
        TextView tvCouponTitle = dialog.findViewById(R.id.tv_coupon_title);
        TextView tvCouponMoney = dialog.findViewById(R.id.tv_coupon_money);
        TextView tvTime = dialog.findViewById(R.id.tv_time);
        TextView tvCouponDesc = dialog.findViewById(R.id.tv_coupon_desc);

        // Every hyphen in the start and end dates becomes a dot, and the two dates are then joined
        // with a hyphen in the label. Both getters must return non-null strings.
        String startTime = data.getStartDate().replace("-", ".");
        String endTime = data.getEndDate().replace("-", ".");
        String subjectTitle = data.getSubjectTitle();
        String chapterName = data.getChapterName();

        tvCouponTitle.setText(data.getCouponName());
        tvCouponMoney.setText(data.getDiscount() + "元优惠券");
        tvTime.setText("有效期：" + startTime + "-" + endTime);
        // chapterName must be non-null. Only its first three characters, or all of it when
        // shorter, go into the coupon_desc string, whose result is then parsed as HTML.
        tvCouponDesc.setText(Html.fromHtml(mActiv.getString(R.string.coupon_desc, subjectTitle, chapterName.substring(0, Math.min(3, chapterName.length())))));


        imgUser.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });


    }

    /**
     * 可关闭的提示弹窗
     */
    public static void showPopupCanCloseDialog(Context context, String title, String content, String btnName, DialogInterface.OnDismissListener dismissListener) {
        // This returns early for a null context or empty content, and falls back to default title
        // and button text. The close image is made visible. The main button attaches
        // dismissListener, if one is given, before dismissing; the close image and the back key
        // dismiss without it.
        if (context == null || TextUtils.isEmpty(content)) {
            return;
        }

        if (TextUtils.isEmpty(btnName)) {
            btnName = "我知道了";
        }

        if (TextUtils.isEmpty(title)) {
            title = "温馨提示";
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_can_close_dialog_layout);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.show();

        TextView titleView = dialog.findViewById(R.id.tv_private_dialog_title);
        TextView contentView = dialog.findViewById(R.id.tv_content);
        ImageView closeImage = dialog.findViewById(R.id.image_dialog_close);
        TextView knowTextView = dialog.findViewById(R.id.tv_close);

        // The layout is shared with showTipForSysOneBtn, which never shows this close image, so it
        // is made visible only here.
        closeImage.setVisibility(View.VISIBLE);
        titleView.setText(title);
        contentView.setText(content);
        knowTextView.setText(btnName);

        knowTextView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (dismissListener != null) {

                    dialog.setOnDismissListener(dismissListener);
                }
                dialog.dismiss();
            }
        });

        closeImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

    }

    /*
     *  展示网络图片弹窗
     * */
    public static void showPopupImgDialog(Context mActiv, String imgPath, DialogInterface.OnDismissListener onDismissListener) {
        // Shows a network image in the guide layout and returns early for a null context or an
        // empty path. GlideUtils loads imgPath into the first image. The second image acts as the
        // close control and attaches the dismiss listener just before dismissing. The empty
        // listener on the picture makes it clickable but gives the tap no effect.
        if (mActiv == null)
            return;
        if (TextUtils.isEmpty(imgPath))
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        builder.setView(R.layout.dialog_popup_discover_guide_layout);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView imageGuide1 = dialog.findViewById(R.id.image_guide1);

        GlideUtils.loadImage(mActiv, imgPath, imageGuide1);

        ImageView imageClose = dialog.findViewById(R.id.image_guide2);
        imageGuide1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setOnDismissListener(onDismissListener);
                dialog.dismiss();
            }
        });
    }

    /**
     * 展示本地图片弹窗
     *
     * @param imgPath 图片资源id
     */
    public static void showPopupImgDialog(Context mActiv, int imgPath, DialogInterface.OnDismissListener onDismissListener) {
        // This is the local-resource version of the image dialog. An imgPath of 0 returns early
        // because 0 is never a valid resource id. Otherwise it behaves like the network-image
        // version: only the second image closes the dialog, and it attaches the listener before
        // dismissing.
        if (mActiv == null)
            return;
        if (imgPath == 0)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        builder.setView(R.layout.dialog_popup_discover_guide_layout);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView imageGuide1 = dialog.findViewById(R.id.image_guide1);

        imageGuide1.setImageResource(imgPath);

        ImageView imageClose = dialog.findViewById(R.id.image_guide2);
        imageGuide1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setOnDismissListener(onDismissListener);
                dialog.dismiss();
            }
        });
    }

    /**
     * Shows the items in a bottom sheet list. Tapping an item emits that model and dismisses the
     * sheet, while the leave button dismisses without emitting. The context is not null-checked
     * here. T is bound to BottomViewModel so that BottomListDialogAdapter can render the items.
     */
    public static <T extends BottomViewModel> MutableLiveData<T> showBottomListDialog(Context context, List<T> data) {
        final MutableLiveData<T> mutableLiveData = new MutableLiveData<>();

        final BottomSheetDialog dialog = new BottomSheetDialog(context);
        View view = LayoutInflater.from(context).inflate(R.layout.dialog_bottom_list_layout, null);
        RecyclerView recyclerView = view.findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // The adapter is held through its raw type, so the item-click callback receives a raw
        // BaseQuickAdapter, and its data is read back as List<T> without a checked cast.
        BottomListDialogAdapter adapter = new BottomListDialogAdapter<T>();
        recyclerView.setAdapter(adapter);
        adapter.setNewData(data);
        adapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter baseQuickAdapter, View view, int i) {
                // The tapped item is read from the adapter's current data at position i, not from
                // the data argument, so it reflects whatever list the adapter holds when the tap
                // happens.
                List<T> data = baseQuickAdapter.getData();
                mutableLiveData.setValue(data.get(i));
                dialog.dismiss();
            }
        });
        TextView oputButton = view.findViewById(R.id.btn_go_out);
        oputButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        // Unlike the AlertDialog methods, the bottom sheet gets its content before show(), so the
        // views found on the inflated view are already wired when it appears.
        dialog.setContentView(view);
        dialog.show();
        return mutableLiveData;
    }

    /*
     *  展示非会员弹窗
     * */
    public static void showPopupNoVipDialog(Context mActiv, int imgId, int imgBuyId, final NoVipPopupListener onNoVipPopupListener) {
        // This returns early for a null context. The gift and buy images come from resource ids.
        // The buy image reports 2 to the listener, dismisses and opens the VIP landing URL in
        // CommonWebviewActivity; the close image reports 3 and dismisses. The listener must not be
        // null, and tapping the gift image has no effect.
        if (mActiv == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        builder.setView(R.layout.dialog_popup_gift_layout);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView imageGift = dialog.findViewById(R.id.image_gift);
        ImageView imageBuy = dialog.findViewById(R.id.image_buy);
        ImageView imageClose = dialog.findViewById(R.id.image_gift_close);

        imageGift.setImageResource(imgId);
        imageBuy.setImageResource(imgBuyId);

        imageGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        imageBuy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is told first, before dismissal and navigation, so the caller
                // learns which control closed the dialog before the web screen opens.
                onNoVipPopupListener.OnDismissListener(2);
                dialog.dismiss();
                JumpRouter.startWebActivity(mActiv, CommonWebviewActivity.class, UrlBuilder.getVipLandingUrl());
            }
        });
        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onNoVipPopupListener.OnDismissListener(3);
                dialog.dismiss();
            }
        });
    }

    /*
     *  领取福利课程弹窗
     *  source 为1的时候为新用户弹窗，否则为老用户弹窗
     * */

    public static void showPopupWelfareDialog(Context mActiv, int source, DialogInterface.OnDismissListener onDismissListener) {
        // Shows the free-course dialog; source 1 selects the new-user tracking labels and any
        // other value selects the returning-user labels. Tapping the image submits a payment order
        // through the MakePayOrder singleton. On success it tracks, logs, attaches the dismiss
        // listener, dismisses and opens the main page. On failure it logs the message and
        // dismisses without the listener.
        if (null == mActiv) {
            return;
        }
        if (source == 1) {
            DataTrackUtil.trackEvent(DataTrackUtil.getEventParams("APP首页", "示例课程应用", "新客赠课弹窗", "", "newUserWelfare_toast", "", "appRetention"));
        } else {
            DataTrackUtil.trackEvent(DataTrackUtil.getEventParams("APP首页", "示例课程应用", "老用户领取课程弹窗", "", "oldUserWelfare_toast", "", "appRetention"));
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        builder.setView(R.layout.dialog_popup_welfare_layout);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView imageClose = dialog.findViewById(R.id.image_welfare);

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new order state is built on every tap with fixed values, then installed on the
                // MakePayOrder singleton just before retryPay, which submits it.
                PayOrderState payOrderState = new PayOrderState();
                payOrderState.setOrderNo("790");
                List<PaySku> paySkus = new ArrayList<>();
                paySkus.add(new PaySku(1030, -1));
                payOrderState.setSkus(paySkus);
                payOrderState.setPayType("alipay");
                payOrderState.setChannel("328");
                payOrderState.setPayCallback(new BaseResultCallback<CreatePayBean>() {
                    @Override
                    public void onDealFail(String errMsg, int errCode) {
                        // On failure the dismiss listener is not attached, so the caller's
                        // listener runs only after a successful claim.
                        SafeLogger.logInfoMessage(errMsg);
                        dialog.dismiss();
                    }

                    @Override
                    public void onSuccess(CreatePayBean data) {
                        if (source == 1) {
                            DataTrackUtil.trackEvent(DataTrackUtil.getEventParams("APP首页", "示例课程应用", "点击免费领取", "", "getFreeWelfare_newuser_btn", "", "appRetention"));
                        } else {
                            DataTrackUtil.trackEvent(DataTrackUtil.getEventParams("APP首页", "示例课程应用", "点击免费领取(老用户)", "", "getFreeWelfare_olduser_btn", "", "appRetention"));
                        }

                        SafeLogger.logInfoMessage("您已成功领取《支付宝理财课》");
                        // The listener is attached before dismissal, so it runs on this close,
                        // before openMainPage starts the main screen.
                        dialog.setOnDismissListener(onDismissListener);
                        dialog.dismiss();
                        JumpRouter.openMainPage(mActiv, 1);
                    }

                });
                // The context and product id are set after the callback but still before the state
                // is installed on the singleton and retryPay is called, so the order is complete
                // when it is submitted.
                payOrderState.setContext(mActiv);
                payOrderState.setProductId("");
                MakePayOrder.getInstance().setPayOrderState(payOrderState);
                MakePayOrder.getInstance().retryPay();
            }
        });
    }

    /*
     *  展示升班弹窗
     * */
    public static MutableLiveData<Boolean> showUpdataForClass(Context mActiv, @NonNull String title, @Nullable String data) {
        // This returns null for a null context. The title is formatted into a string resource.
        // When data is empty, the list is hidden and its scroll view collapsed to zero height.
        // Otherwise data is shown one entry per line if it parses as a JSON string array, or as
        // raw text if it does not. The right button emits true after dismissing; the left button
        // only dismisses.
        if (mActiv == null)
            return null;

        MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        builder.setView(R.layout.popup_updata_for_class);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        NestedScrollView mScrollView = dialog.findViewById(R.id.nsv_add);
        TextView tvContent = (TextView) dialog.findViewById(R.id.tv_updata_title);
        TextView tvListTitle = (TextView) dialog.findViewById(R.id.tv_list_title);
        TextView tvList = (TextView) dialog.findViewById(R.id.tv_list);
        TextView tv_close = (TextView) dialog.findViewById(R.id.tv_left_btn);
        TextView tv_to_updata_class = (TextView) dialog.findViewById(R.id.tv_right_btn);

        tvContent.setText(String.format(mActiv.getString(R.string.you_can_promote_class), title));

        // The cast requires the scroll view's parent in this layout to be a LinearLayout.
        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mScrollView.getLayoutParams();

        if (TextUtils.isEmpty(data)) {
            tvListTitle.setVisibility(View.GONE);
            tvList.setVisibility(View.GONE);
            // Setting the height to 0 collapses the scroll area so that the empty list takes up no
            // space.
            layoutParams.height = 0;
            mScrollView.setLayoutParams(layoutParams);
        } else {
            tvListTitle.setVisibility(View.VISIBLE);
            tvList.setVisibility(View.VISIBLE);
            // 不是JSON数组时直接显示原文
            String resultName = data;
            // For example, data ["A","B"] becomes "A\nB". If parsing yields null or an empty list,
            // for instance because data is not a JSON array, the original text is kept.
            List<String> strings = JsonUtils.fromJsonList(data, String.class);
            if (strings != null && !strings.isEmpty()) {
                resultName = "";
                for (int i = 0; i < strings.size(); i++) {
                    if (i > 0) {
                        resultName = resultName + "\n";
                    }
                    resultName = resultName + strings.get(i);
                }
            }
            tvList.setText(resultName);
            // DensityUtil.dp2px converts 184 dp to pixels for the screen density; for example, at
            // density 3.0 it gives 552 px.
            layoutParams.height = DensityUtil.dp2px(184);
            mScrollView.setLayoutParams(layoutParams);
        }

        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        tv_to_updata_class.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mutableLiveData != null)
                    mutableLiveData.setValue(true);
            }
        });
        return mutableLiveData;
    }

    /**
     * 显示注销账号的确认弹窗，需输入指定文字才能确认
     */
    public static MutableLiveData<Integer> showVerifyCancellationDialog(Context mActiv) {
        // This returns null for a null context. The user must type an exact sentence to confirm. A
        // mismatch or empty input only logs a debug message and leaves the dialog open. A match
        // dismisses the dialog and emits 2, and the left button dismisses without emitting.
        if (mActiv == null)
            return null;

        MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(mActiv);
        builder.setView(R.layout.popup_tip_fill_for_exam);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView tvLeftView = dialog.getDelegate().findViewById(R.id.tv_left_btn);
        TextView tvRightView = dialog.getDelegate().findViewById(R.id.tv_close);
        EditText edit_input_verify_text = dialog.getDelegate().findViewById(R.id.edit_input_verify_text);

        // The soft keyboard is requested 500 ms later, posted on the field itself, so the request
        // happens after the dialog window has appeared rather than during show().
        edit_input_verify_text.postDelayed(new Runnable() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) mActiv.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.showSoftInput(edit_input_verify_text, InputMethodManager.SHOW_IMPLICIT);
            }
        }, 500);

        edit_input_verify_text.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        tvLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tvRightView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The input is trimmed before the exact comparison, so leading and trailing spaces
                // do not cause a mismatch; any other difference does.
                String data = edit_input_verify_text.getText().toString().trim();
                if (TextUtils.isEmpty(data) || !TextUtils.equals(data, "我同意注销账号后课程全部清空") ) {
                    SafeLogger.logDebugMessage("请输入正确的文字内容");
                    return;
                }
                dialog.dismiss();
                if (mutableLiveData != null)
                    mutableLiveData.setValue(2);
            }
        });
        return mutableLiveData;
    }

    /*
     *  显示联系客服弹窗
     * */
    public static void showDialogPeopleService(Context context, PermissionRequester permissionUtil) {
        // fromType 0 means the tracking event tied to fromType 1 is never sent on long press.
        showDialogPeopleService(context, permissionUtil, 0);
    }

    /**
     * Shows the customer-service QR image. The bundled image is decoded once when the dialog
     * opens. On long press, fromType 1 sends a tracking event. Without a permission helper the
     * long press just dismisses; with one, it waits for the permission result and saves the bitmap
     * to the gallery if access is granted. Only the close frame dismisses in every case.
     */
    public static void showDialogPeopleService(Context context, PermissionRequester permissionUtil, int fromType) {
        if (context == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.show_people_service);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        FrameLayout frameClose = dialog.findViewById(R.id.frame_close);
        ImageView imageViewQr = dialog.findViewById(R.id.iv_wx_code);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.image_people_service);
        imageViewQr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (fromType == 1) {
                    // 记录埋点
                    DataTrackUtil.trackEvent(DataTrackUtil.getClickEventParams("联系客服主页","学习","客服二维码"));
                }
                if (permissionUtil == null) {
                    dialog.dismiss();
                } else {
                    // observeForever needs no LifecycleOwner, so it works from a plain Context; a
                    // true value means the permission was granted.
                    permissionUtil.checkPermissions().observeForever(new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            if (aBoolean) {
                                if (BitmapUtil.saveToGallery(context, bitmap)) {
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


                // Returning false leaves the long press unconsumed.
                return false;
            }
        });
        frameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    /*
     *  联系客服弹窗
     * */
    public static void showDialogPeopleServiceWithCallBack(Context context, MutableLiveData<Integer> mutableLiveData, PermissionRequester permissionUtil) {
        // This is the same QR dialog without the tracking option. In addition, its close frame
        // emits 3 on the caller's LiveData after dismissing, when a LiveData is given.
        if (context == null)
            return;

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.show_people_service);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        FrameLayout frameClose = dialog.findViewById(R.id.frame_close);
        ImageView imageViewQr = dialog.findViewById(R.id.iv_wx_code);
        Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), R.mipmap.image_people_service);
        imageViewQr.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                if (permissionUtil == null) {
                    dialog.dismiss();
                } else {
                    permissionUtil.checkPermissions().observeForever(new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            if (aBoolean) {
                                if (BitmapUtil.saveToGallery(context, bitmap)) {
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
                return false;
            }
        });
        frameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                if (mutableLiveData != null) {
                    mutableLiveData.setValue(3);
                }
            }
        });
    }

    /*
     *  保存图片弹窗
     * */
    public static void showMoneyDogGentlemanDialog(Context context, PermissionRequester permissionUtil) {
        // Shows a picture layout with a save button. Save renders the picture layout into a
        // bitmap, then closes the dialog once the permission result arrives, whether or not the
        // gallery save succeeded. Without a permission helper it only dismisses, and the close
        // image dismisses directly.
        if (context == null)
            return;

        new MutableLiveData<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_money_dog_gentleman);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView imageClose = dialog.findViewById(R.id.image_close);
        RelativeLayout rl_money_dog_gentleman = dialog.findViewById(R.id.rl_money_dog_gentleman);
        ImageView imageMoneyDog = dialog.findViewById(R.id.iv_money_dog);
        ICTCustomButton btnSave = dialog.findViewById(R.id.ctb_save_picture);

        imageClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btnSave.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The bitmap is taken from the view at the moment of the tap, before any
                // permission prompt can appear over it.
                Bitmap bitmap = BitmapUtil.createBitmapFromView(rl_money_dog_gentleman);
                if (permissionUtil == null) {
                    dialog.dismiss();
                } else {
                    permissionUtil.checkPermissions().observeForever(new Observer<Boolean>() {
                        @Override
                        public void onChanged(Boolean aBoolean) {
                            if (aBoolean) {
                                if (BitmapUtil.saveToGallery(context, bitmap)) {
                                    SafeLogger.logInfoMessage("保存图片成功");
                                } else {
                                    SafeLogger.logInfoMessage("保存图片失败，请稍后重试");
                                }
                            } else {
                                SafeLogger.logInfoMessage("未授权");
                            }
                            dialog.dismiss();
                        }
                    });
                }
            }
        });
    }


    /**
     * 显示添加老师的提示弹窗
     */
    public static MutableLiveData<Integer> showTipForAddTeacher(Context context, PermissionRequester permissionUtil) {
        // This returns null for a null context. The group button emits 1 and the study button
        // emits 2, each after tracking and dismissal. The close frame and the service link dismiss
        // without emitting.
        if (context == null)
            return null;

        MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_tip_for_add_teacher);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        FrameLayout frameClose = dialog.findViewById(R.id.frame_close);
        ICTCustomButton cbt_go_to_study = dialog.findViewById(R.id.cbt_go_to_study);
        ICTCustomButton cbt_go_to_qq = dialog.findViewById(R.id.cbt_go_to_qq);
        TextView text_people_service = dialog.findViewById(R.id.text_people_service);

        text_people_service.setText(Html.fromHtml("有问题，联系  <font color='#108EE9'>人工客服</font>"));

        frameClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        text_people_service.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                //跳转到客服
                JumpRouter.jumpHome(context);
            }
        });
        cbt_go_to_qq.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataTrackUtil.trackEvent(DataTrackUtil.getClickEventParams("第一课提示","课程学习主页","去加群"));

                dialog.dismiss();
                mutableLiveData.setValue(1);
            }
        });
        cbt_go_to_study.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                DataTrackUtil.trackEvent(DataTrackUtil.getClickEventParams("第一课提示","课程学习主页","去学习"));

                dialog.dismiss();
                mutableLiveData.setValue(2);
            }
        });
        return mutableLiveData;
    }

    /**
     * 显示同意协议的提示弹窗
     */
    public static MutableLiveData<Integer> showContract(Context context, TipContractModel model) {
        // This returns null for a null context; model and its agreement list must not be null.
        // Every occurrence of each agreement name in the content becomes a coloured clickable span
        // that opens that agreement's URL in AndroidWebviewActivity. Confirm emits 2 and cancel
        // emits 1.
        if (context == null) {
            return null;
        }
        MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.layout_pop_agreement);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView contentView = dialog.getDelegate().findViewById(R.id.tv_content_);
        TextView btnGoLook = dialog.getDelegate().findViewById(R.id.tv_confirm);
        TextView btnCancelView = dialog.getDelegate().findViewById(R.id.tv_agreement_cancel);

        // setMaxHeight takes pixels, so the limit is 400 px regardless of screen density.
        contentView.setMaxHeight(400);
        //内容可滚动
        contentView.setMovementMethod(ScrollingMovementMethod.getInstance());
        SpannableStringBuilder builderSpan = new SpannableStringBuilder(model.getContent());

        ForegroundColorSpan blackSpan = new ForegroundColorSpan(Color.parseColor("#FF5AABFF"));
        for (int ii = 0; ii < model.getAgreementList().size(); ii++) {

            TipContractModel.AgreementListBean agreementBean = model.getAgreementList().get(ii);
            LogUtil.debug("-----showContract>>>>" + agreementBean.getAgreename());
            // For example, with content "请阅读《A》和《A》" and name "《A》", the search returns [3, 7],
            // which gives spans over the ranges [3,6) and [7,10).
            List<Integer> integers = searchAllIndex(model.getContent(), agreementBean.getAgreename());
            LogUtil.debug("-----showContract>>>>" + integers.toString());
            for (int jj = 0; jj < integers.size(); jj++) {
                // A new span object is created for each occurrence, because setting the same span
                // object again on a Spannable moves it instead of adding a second copy.
                ClickableSpan clickableSpan = new ClickableSpan() {
                    @Override
                    public void onClick(View widget) {
                        JumpRouter.startWebActivity(context, AndroidWebviewActivity.class, agreementBean.getAgreementUrl());
                    }

                    @Override
                    public void updateDrawState(TextPaint ds) {
                        // The override sets only the colour and does not call super, so the link
                        // underline that ClickableSpan normally draws is not applied.
                        ds.setColor(Color.parseColor("#FF5AABFF"));
                    }
                };
                LogUtil.debug("-----showContract>>>>" + integers.get(jj) + "---->>>" + integers.get(jj) + agreementBean.getAgreename().length());
                // SPAN_EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge outside the span.
                // The end index is the start plus the name's length.
                builderSpan.setSpan(clickableSpan, integers.get(jj), integers.get(jj) + agreementBean.getAgreename().length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }

        contentView.setMovementMethod(LinkMovementMethod.getInstance());
        // A transparent highlight colour stops the tapped span from flashing a background colour.
        contentView.setHighlightColor(Color.TRANSPARENT);
        contentView.setText(builderSpan);

        btnGoLook.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mutableLiveData.setValue(2);
            }
        });

        btnCancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                mutableLiveData.setValue(1);
            }
        });
        return mutableLiveData;
    }

    /**
     * 显示当前收票方式的提示弹窗
     *
     * @param no    发票号
     * @param email 要保存的邮箱
     */
    public static MutableLiveData<Integer> showReceiveModeDialog(String TAG, Context context, String no, String email) {
        // This returns null for a null context; email must not be null because its length is read.
        // The field is pre-filled, and the right button is enabled only while the field is
        // non-empty. On tap, spaces are stripped and the address must pass ValidationUtils.isEmail
        // and be at most 50 characters, or a message is logged and the dialog stays open. A valid
        // address dismisses the dialog and resends invoice no; a successful request opens the
        // success screen.
        if (context == null)
            return null;

        MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_email_information);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        TextView cancelView = dialog.getDelegate().findViewById(R.id.tv_left_btn);
        TextView tv_right_btn = dialog.getDelegate().findViewById(R.id.tv_right_btn);
        EditText et_input_email = dialog.getDelegate().findViewById(R.id.et_input_email);

        et_input_email.setText(email);
        // Placing the selection at email.length() puts the cursor after the pre-filled text.
        et_input_email.setSelection(email.length());
        // The button starts enabled because the field is pre-filled; the watcher then disables it
        // whenever the text becomes empty.
        tv_right_btn.setEnabled(true);

        et_input_email.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (TextUtils.isEmpty(s.toString())) {
                    tv_right_btn.setEnabled(false);
                    tv_right_btn.setTextColor(context.getResources().getColor(R.color.col_d9));
                } else {
                    tv_right_btn.setEnabled(true);
                    tv_right_btn.setTextColor(context.getResources().getColor(R.color.col_ff5aab));
                }
            }
        });

        cancelView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        tv_right_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The same space-stripped string is checked twice: once for email format and once
                // for a length of at most 50 characters. Either failure keeps the dialog open.
                if (!ValidationUtils.isEmail(PhoneFormatter.replaceAll(et_input_email.getText().toString(), " ","")) ||
                        PhoneFormatter.replaceAll(et_input_email.getText().toString(), " ","").length() > 50) {
                    SafeLogger.logInfoMessage("请输入正确的邮箱");
                    return;
                }

                dialog.dismiss();
                //提交邮箱信息
                if(mutableLiveData != null){

                    // The request starts after the dialog is closed, and the failure callback is
                    // empty, so a failed resend shows nothing further; only success opens
                    // SuccessfulApplicationForInvoiceActivity.
                    InvoiceRequests.Companion.resendInvoiceEmail(TAG, PhoneFormatter.replaceAll(et_input_email.getText().toString(), " ",""), no, new BaseResultCallback<BaseModel>() {
                        @Override
                        public void onDealFail(String errMsg, int errCode) {

                        }

                        @Override
                        public void onSuccess(BaseModel data) {
                            SuccessfulApplicationForInvoiceActivity.Companion.start(context);
                        }
                    });
                }
            }
        });
        return mutableLiveData;
    }

    /*
     *  微信验证提示弹窗
     * */
    public static MutableLiveData<Boolean> showVerifyUsingWechat(Context context, boolean isSingleAccount) {
        // This returns null for a null context. isSingleAccount selects both the message and the
        // button label. The button always dismisses the dialog but emits only for a single
        // account.
        if (context == null)
            return null;

        MutableLiveData<Boolean> mutableLiveData = new MutableLiveData<>();
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.popup_verify_using_for_weichat);
        AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();

        TextView tvTitleView = dialog.getDelegate().findViewById(R.id.tv_content);
        TextView tvLeftView = dialog.getDelegate().findViewById(R.id.tv_close);

        if (isSingleAccount) {
            tvTitleView.setText(context.getResources().getString(R.string.this_account_has_been_unclaimed));
            tvLeftView.setText(context.getResources().getString(R.string.i_noticed));
        } else {
            tvTitleView.setText(context.getResources().getString(R.string.there_are_other_accounts_under_this_wechat_account));
            tvLeftView.setText(context.getResources().getString(R.string.go_process));
        }

        tvLeftView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Inside this condition isSingleAccount is true, so the emitted value is always
                // true and observers never receive false.
                if (mutableLiveData != null && isSingleAccount)
                    mutableLiveData.setValue(isSingleAccount);
            }
        });
        return mutableLiveData;
    }

    /**
     * 搜索某个字符在字符串中的位置
     */
    private static List<Integer> searchAllIndex(String srcText, String findText) {
        // Collects every start index of findText in srcText. Because each search resumes at index
        // + 1, overlapping matches are included; for example, "aaa" searched for "aa" gives [0,
        // 1].
        List<Integer> indexList = new ArrayList<>();
        int index = srcText.indexOf(findText);
        while (index != -1) {
            indexList.add(index);
            index = srcText.indexOf(findText, index + 1);
        }
        return indexList;
    }

    /**
     * 展示主页活动弹窗
     */
    public static void showPopupActivityDialog(Context context, final HomePageActivityData homePageActivityData, DialogInterface.OnDismissListener onDismissListener) {

        // Returns early when the context or the activity data is null. Shows the activity banner,
        // with the close image hidden when activityType is 1. A tap on the banner from user type 2
        // routes to visitor login and keeps the dialog open. For activityType 1 the tap just
        // dismisses, and with no parameter it does nothing. Otherwise it tracks the tap, parses
        // the parameter into a RecommendParam, routes to the recommended content, then attaches
        // the dismiss listener and dismisses.
        if (context == null ||
                homePageActivityData == null)
            return;

        DataTrackUtil.trackShowEvent(DataTrackUtil.getShowEventParams("新手引导", "首页"));

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setView(R.layout.dialog_popup_activity_layout);
        final AlertDialog dialog = builder.create();
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        dialog.getWindow().setGravity(Gravity.CENTER);
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.show();
        ImageView imgClose = dialog.findViewById(R.id.img_activity_close);
        ImageView imgContent = dialog.findViewById(R.id.img_content);

        HomePageActivityDataDetails data = homePageActivityData.activityDetails;
        String bannerImg = data.activityBannerImg;
        // The parameter is serialized once when the dialog opens and parsed back into a
        // RecommendParam when tapped; this converts whatever type data.param holds into the type
        // that jumpRecommend expects.
        String mParated = JsonUtils.toJson2(data.param);
        GlideUtils.loadImage(context, bannerImg, imgContent);

        // Because the close image is hidden and the dialog cannot be cancelled, tapping the banner
        // is the only way to close an activityType 1 dialog.
        if (homePageActivityData.activityDetails.activityType == 1) {
            imgClose.setVisibility(View.GONE);
        } else {
            imgClose.setVisibility(View.VISIBLE);
        }

        imgContent.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                int i = UserSession.getInstance().getUserType2();
                if (i == 2) {
                    JumpRouter.loginAsVisitor(context);
                    return;
                }

                // The type-1 path dismisses without attaching the listener, so the caller's
                // dismiss listener runs only for the close image and the recommend route.
                if (homePageActivityData.activityDetails.activityType == 1) {
                    dialog.dismiss();
                    return;
                }

                if (TextUtils.isEmpty(mParated)) {
                    return;
                }

                DataTrackUtil.trackEvent(DataTrackUtil.getClickEventParams("课程推荐", "首页", "查看"));
                RecommendParam mParam = JsonUtils.fromJson2(mParated, RecommendParam.class);
                JumpRouter.jumpRecommend(context, mParam);
                dialog.setOnDismissListener(onDismissListener);
                dialog.dismiss();
            }
        });
        imgClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.setOnDismissListener(onDismissListener);
                dialog.dismiss();
            }
        });
    }

    /**
     * Receives the button choice from the callback form of the two-button dialog; each method is
     * called after the dialog has been dismissed.
     */
    public interface CallbackListener {
        void onLeftClick();

        void onRightClick();
    }

    /**
     * Receives 2 when the buy image closes the non-VIP dialog and 3 when the close image does.
     */
    public interface NoVipPopupListener {
        void OnDismissListener(int dismissCode);
    }

    /**
     * Shows SelectPeriodsDialog in the CustomProgressDialog style, then registers the selection
     * listener and passes the terms and selected ids after show(). Each selection emits the chosen
     * TermsBean on the returned LiveData.
     */
    public static MutableLiveData<TermsBean> showDialogSelectPeriods(Context context, List<TermsBean> mTerms, String termsIds) {
        MutableLiveData<TermsBean> mutableLiveData = new MutableLiveData<>();
        final SelectPeriodsDialog selectPeriodsDialog = new SelectPeriodsDialog(context, R.style.CustomProgressDialog);
        selectPeriodsDialog.show();
        selectPeriodsDialog.setOnItemSelect(new SelectPeriodsDialog.OnItemSelect() {
            @Override
            public void onSelect(TermsBean termsBean) {
                mutableLiveData.setValue(termsBean);
            }
        });
        selectPeriodsDialog.setData(mTerms, termsIds);
        return mutableLiveData;
    }

    /**
     * 显示社群邀请弹窗，关闭时回传1，显示时回传2
     */
    public static MutableLiveData<Integer> showInvitationDialog(Context context, String subjectId, String pageName, TrialClassCommunityData data, PermissionRequester permissionUtil) {
        // Wraps CommunityInvitationDialog, passing every argument to its constructor, and reports
        // the dialog's show and dismiss events through the returned LiveData instead of separate
        // listeners.
        MutableLiveData<Integer> mutableLiveData = new MutableLiveData<>();
        Dialog dialog = new CommunityInvitationDialog(context, subjectId, pageName, data, permissionUtil);
        // Both listeners are attached before show(). A dismissal emits 1 and a show emits 2.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                mutableLiveData.setValue(1);
            }
        });
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                mutableLiveData.setValue(2);
            }
        });
        // LiveData keeps its latest value, so an observer attached after this method returns still
        // receives the 2 set by the show listener.
        dialog.show();
        return mutableLiveData;
    }
}
