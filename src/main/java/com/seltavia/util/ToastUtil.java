/*
 * Shows custom-layout toasts through one shared instance: Builder writes message, gravity and
 * duration into the singleton's fields and notes whether the application context changed, and show
 * inflates the layout, applies those fields, displays the toast and resets them to defaults. The
 * static helpers choose a context and chain a Builder, so settings from one Builder stay in the
 * shared fields until the next show consumes them.
 */
package com.seltavia.util;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.scwang.smartrefresh.layout.util.DensityUtil;

public class ToastUtil
{
    private static class InstanceHolder{
        private static final ToastUtil instance=new ToastUtil();
    }
    public static ToastUtil getInstance(){
        return InstanceHolder.instance;
    }
    /**
     * True only while show runs, because reset clears it at the end, so it only blocks a call made
     * while show is still running.
     */
    private boolean isShowing = false;
    private ToastUtil(){}
    /**
     * Message, gravity, offsets, duration, the context flag and the showing flag are reset, so
     * each toast starts from the defaults.
     */
    private void reset(){
        xOffset = DensityUtil.dp2px(0);
        yOffset = DensityUtil.dp2px(0);
        message = null;
        gravity = Gravity.CENTER;
        duration = Toast.LENGTH_SHORT;
        isContextChanged = false;
        isShowing = false;
    }
    /*show*/
    public void show()
    {
        if (isShowing){
            return;
        }
        isShowing = true;
        // A new Toast is built on first use or after a Builder saw a different application
        // context; otherwise the old Toast is reused with a fresh view.
        if(toast == null || isContextChanged)
        {
            toast = new Toast(context);
        }
        View view = LayoutInflater.from(context).inflate(R.layout.view_toast, null);
        TextView tv = (TextView) view.findViewById(R.id.txt_toast);
        // Gravity 0 (Gravity.NO_GRAVITY) skips setGravity and leaves the Toast's existing
        // placement.
        if(gravity != 0)
        {
            toast.setGravity(gravity, xOffset, yOffset);
        }
        toast.setView(view);
        toast.setDuration(duration);
        // An empty or null message leaves whatever text the layout defines.
        if(!TextUtils.isEmpty(message))
        {
            tv.setText(message);
        }
        toast.show();
        reset();
    }
    /*Builder*/
    public static class Builder
    {
        public Builder(Context context)
        {
            // Application contexts are compared with equals, so passing any context of the same
            // application reuses the existing Toast.
            Context appContext = context.getApplicationContext();
            if (ToastUtil.getInstance().context!=null && ToastUtil.getInstance().context.equals(appContext)){
                ToastUtil.getInstance().isContextChanged = false;
            }else{
                ToastUtil.getInstance().isContextChanged = true;
            }
            // Always stored, so the singleton's context tracks the latest Builder even when it was
            // unchanged.
            ToastUtil.getInstance().context = appContext;
        }
        public ToastUtil show()
        {
            ToastUtil.getInstance().show();
            return ToastUtil.getInstance();
        }

        /*Duration*/
        public Builder setDuration(int duration)
        {
            ToastUtil.getInstance().duration = duration;
            return this;
        }

        /**
         * 设置提示位置
         *
         * @param gravity Gravity
         * @return Builder
         */
        public Builder setGravity(int gravity)
        {
            ToastUtil.getInstance().gravity = gravity;
            return this;
        }



        /*Message*/
        public Builder setMessage(String message)
        {
            ToastUtil.getInstance().message = message;
            return this;
        }
    }

    public Context context;
    private Toast toast;
    /*message*/
    private String message;
    /* The gravity for the toast */
    private int gravity = Gravity.CENTER;
    /* Extra X offset for the toast */
    private int xOffset;
    /* Extra Y offset for the toast */
    private int yOffset;
    /* Duration */
    private int duration = Toast.LENGTH_SHORT;
    /* 是否重新创建Toast*/
    private boolean isContextChanged = false;






    public static void showToast(Context context, String text) {
        if (context == null) {
            return;
        }
        new ToastUtil.Builder(context).setGravity(Gravity.CENTER).setMessage(text).show();
    }
    public static void showToastSafe(String text) {
        // Builder reduces either context to its application context, so the top activity only
        // matters as a non-null source.
        Activity topActivity= ActivityStack.getInstance().getTopActivity();
        if(topActivity!=null){
            showToast(topActivity,text);
        }else{
            showToast(ChangTouApplication.getInstance(),text);
        }
    }

    public static void show(String text) {
        showToastSafe(text);
    }

    /**
     * Always uses the application instance as context and LENGTH_LONG as duration.
     */
    public static void showLongToast(String text) {
        new ToastUtil.Builder(ChangTouApplication.getInstance()).setGravity(Gravity.CENTER).setDuration(Toast.LENGTH_LONG).setMessage(text).show();
    }


}
