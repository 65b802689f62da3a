/*
 * Shows a full-screen, centred two-button dialog whose texts and buttons the caller sets up and
 * whose taps are passed back as left and right events. Before showing it, the caller may set an
 * OnUpdateDialog, which is handed the title, the content and both buttons once the view is
 * created. The caller may also set an OnClickCallBack for the taps. Each button dismisses the
 * dialog first and then calls the matching callback method. Without an OnUpdateDialog the layout's
 * own texts are left as they are.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.seltavia.R;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

/**
 * @description 描述:通用两按钮弹框
 */
public final class IctCommonTwoBtnDialog extends DialogFragment {
   /**
    * Receives the taps: onLeft for the cancel button and onRight for the confirm button.
    */
   private IctCommonTwoBtnDialog.OnClickCallBack mOnCallBack;
   /**
    * Fills in the four views once, from initView; an updater set after the view is created changes
    * nothing on screen.
    */
   private IctCommonTwoBtnDialog.OnUpdateDialog mOnUpdateDialog;

   /**
    * Dismisses first, then reports the left button; with no callback set, the tap only closes the
    * dialog.
    */
   private final void closeDialog() {
      this.dismiss();
      if (this.mOnCallBack != null) {
         IctCommonTwoBtnDialog.OnClickCallBack callBack = this.mOnCallBack;
         callBack.onLeft();
      }

   }

   /**
    * Same order as closeDialog, reporting the right button.
    */
   private final void confirmDialog() {
      this.dismiss();
      if (this.mOnCallBack != null) {
         IctCommonTwoBtnDialog.OnClickCallBack callBack = this.mOnCallBack;
         callBack.onRight();
      }

   }

   private final void initListener() {
      ((Button)this.getView().findViewById(R.id.btn_cancel)).setOnClickListener(new View.OnClickListener() {
         @SensorsDataInstrumented
         @Override
         public final void onClick(View view) {
            closeDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

         }
      });
      ((Button)this.getView().findViewById(R.id.btn_confirm)).setOnClickListener(new View.OnClickListener() {
         @SensorsDataInstrumented
         @Override
         public final void onClick(View view) {
            confirmDialog();
            SensorsDataAutoTrackHelper.trackViewOnClick(view);

         }
      });
   }

   /**
    * Hands each view to the updater in a fixed order: title, content, left button, right button.
    * It runs after initListener, so an updater that sets its own click listener on a button
    * replaces the dismiss-and-callback handler.
    */
   private final void initView() {
      OnUpdateDialog updateDialog = this.mOnUpdateDialog;
      if (updateDialog != null) {
         IctCommonTwoBtnDialog.OnUpdateDialog it = updateDialog;
         TextView textView = (TextView)this.getView().findViewById(R.id.tv_common_title);
         it.onUpdateTitle(textView);
         textView = (TextView)this.getView().findViewById(R.id.tv_common_content);
         it.onUpdateContent(textView);
         Button button = (Button)this.getView().findViewById(R.id.btn_cancel);
         it.onUpdateLeftBtn(button);
         button = (Button)this.getView().findViewById(R.id.btn_confirm);
         it.onUpdateRightBtn(button);
      }

   }

   /**
    * Removes the decor padding, then stretches the window to MATCH_PARENT both ways, so the layout
    * fills the screen and places its own content.
    */
   @Override
   public void onActivityCreated(Bundle savedInstanceState) {
      super.onActivityCreated(savedInstanceState);
      Window window;
      View decorView;
      Dialog dialog = this.getDialog();
      if (dialog != null) {
         window = dialog.getWindow();
         if (window != null) {
            decorView = window.getDecorView();
            if (decorView != null) {
               decorView.setPadding(0, 0, 0, 0);
            }
         }
      }

      dialog = this.getDialog();
      if (dialog != null) {
         window = dialog.getWindow();
         if (window != null) {
            window.setLayout(-1, -1);
         }
      }
   }

   /**
    * Gravity 17 is Gravity.CENTER; the zero dim amount and transparent background leave the screen
    * behind undimmed, and touches outside the window do not close it.
    */
   @Override
   public Dialog onCreateDialog(Bundle savedInstanceState) {
      Dialog dialog = super.onCreateDialog(savedInstanceState);
      Window window = dialog.getWindow();
      if (window == null) {
         throw new NullPointerException();
      } else {
         WindowManager.LayoutParams attributes = window.getAttributes();
         attributes.gravity = 17;
         attributes.dimAmount = 0.0F;
         window = dialog.getWindow();
         if (window == null) {
            throw new NullPointerException();
         } else {
            window.setAttributes(attributes);
            window = dialog.getWindow();
            if (window == null) {
               throw new NullPointerException();
            } else {
               window.setBackgroundDrawable(new ColorDrawable(0));
               dialog.setCanceledOnTouchOutside(false);
               dialog.setCancelable(false);
               return dialog;
            }
         }
      }
   }

   @Override
   public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
      View view = inflater.inflate(R.layout.ict_common_two_btn_dialog, container, false);
      return view;
   }

   /**
    * Click handlers are set before initView runs the updater, and the analytics helper is told
    * about the view last.
    */
   @Override
   @SensorsDataInstrumented
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.initListener();
      this.initView();
      FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
   }

   public final void setOnClickCallBack(OnClickCallBack onCallBack) {
      this.mOnCallBack = onCallBack;
   }

   public final void setOnUpdateDialog(OnUpdateDialog onUpdateDialog) {
      this.mOnUpdateDialog = onUpdateDialog;
   }

   public interface OnClickCallBack {
      void onRight();

      void onLeft();
   }

   /**
    * Each hook is handed one view of the layout so that the caller can set its text or look.
    */
   public interface OnUpdateDialog {
      void onUpdateTitle(TextView title);

      void onUpdateContent(TextView content);

      void onUpdateLeftBtn(Button btnLeft);

      void onUpdateRightBtn(Button btnRight);

      /**
       * 默认的空实现
       */
      final class DefaultImpls {
         /**
          * Each static method here is an empty body that takes the implementing instance first; an
          * implementation can delegate to them for hooks it does not need, and nothing in this
          * class calls them.
          */
         public static void onUpdateTitle(IctCommonTwoBtnDialog.OnUpdateDialog dialog, TextView title) {
         }

         public static void onUpdateContent(IctCommonTwoBtnDialog.OnUpdateDialog dialog, TextView content) {
         }

         public static void onUpdateLeftBtn(IctCommonTwoBtnDialog.OnUpdateDialog dialog, Button btnLeft) {
         }

         public static void onUpdateRightBtn(IctCommonTwoBtnDialog.OnUpdateDialog dialog, Button btnRight) {
         }
      }
   }

   /**
    * This override and the three below keep the base behaviour and then report the same lifecycle
    * event to the analytics tracker.
    */
   @SensorsDataInstrumented
   @Override
   public void onHiddenChanged(final boolean hidden) {
       super.onHiddenChanged(hidden);

       FragmentTrackHelper.trackOnHiddenChanged(this, hidden);

   }

   @SensorsDataInstrumented
   @Override
   public void onPause() {
       super.onPause();

       FragmentTrackHelper.trackFragmentPause(this);

   }

   @SensorsDataInstrumented
   @Override
   public void onResume() {
       super.onResume();

       FragmentTrackHelper.trackFragmentResume(this);

   }

   @SensorsDataInstrumented
   @Override
   public void setUserVisibleHint(final boolean isVisibleToUser) {
       super.setUserVisibleHint(isVisibleToUser);

       FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);

   }
}
