/*
 * Shows a full-screen, centred notice that asks for one permission and reports the user's answer
 * through OnCallBack. The title is built from the permission name and the body shows a separate
 * text. Both come in through the two-argument constructor and initView writes them once the view
 * is created. The callback is set separately, before a tap. Each button dismisses the dialog first
 * and then calls onCancel or onOk; with no callback set, a tap only closes it.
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
 * @description 描述: 某某某 想访问你的 权限xxx
 */
public final class IctPermissionTipsDialog extends DialogFragment {
   /**
    * Appended to a fixed prefix to form the title in initView.
    */
   private String permissionName = "";
   /**
    * Shown unchanged as the body text.
    */
   private String content = "";
   private IctPermissionTipsDialog.OnCallBack mOnCallBack;

   /**
    * Cancel path: dismiss, then onCancel if a callback is set.
    */
   private final void closeDialog() {
      this.dismiss();
      if (this.mOnCallBack != null) {
         IctPermissionTipsDialog.OnCallBack callBack = this.mOnCallBack;
         callBack.onCancel();
      }

   }

   /**
    * Confirm path: dismiss, then onOk if a callback is set.
    */
   private final void confirmDialog() {
      this.dismiss();
      if (this.mOnCallBack != null) {
         IctPermissionTipsDialog.OnCallBack callBack = this.mOnCallBack;
         callBack.onOk();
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

   private final void initView() {
      TextView textView = (TextView)this.getView().findViewById(R.id.tv_permission_title);
      // The permission name follows the fixed prefix directly, with nothing in between, so any
      // spacing must come from the name passed in.
      textView.setText("\"示例应用\"想访问您的" + this.permissionName);
      textView = (TextView)this.getView().findViewById(R.id.tv_permission_content);
      textView.setText(this.content);
   }

   /**
    * Clears the decor padding and stretches the window to MATCH_PARENT both ways, so the layout
    * fills the screen.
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
    * Centres the window (Gravity.CENTER is 17) with no dimming and a transparent background;
    * touches outside the window do not close it.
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
      View view = inflater.inflate(R.layout.ict_permission_tips_dialog, container, false);
      return view;
   }

   /**
    * Listeners are set first, then the texts, and the analytics helper is told about the view
    * last.
    */
   @Override
   @SensorsDataInstrumented
   public void onViewCreated(View view, Bundle savedInstanceState) {
      super.onViewCreated(view, savedInstanceState);
      this.initListener();
      this.initView();
      FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
   }

   /**
    * The callback is read at tap time, so it only has to be set before the user taps a button.
    */
   public final void setOnCallBack(IctPermissionTipsDialog.OnCallBack onCallBack) {
      this.mOnCallBack = onCallBack;
   }

   /**
    * Supplies the permission name for the title and the body text that initView writes.
    */
   public IctPermissionTipsDialog(String permissionName, String content) {
      this.permissionName = permissionName;
      this.content = content;
   }

   /**
    * The fragment manager rebuilds a showing dialog this way after a rotation or process death.
    * Such a dialog has an empty name and content and no callback, so its buttons only close it.
    */
   public IctPermissionTipsDialog() {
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


   /**
    * 回调
    */
   public interface OnCallBack {
       /**
        * Called after dismiss when the confirm button is tapped; onCancel is called the same way
        * for the cancel button.
        */
       void onOk();

       void onCancel();
   }
}
