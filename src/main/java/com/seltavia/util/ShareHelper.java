/*
 * Sends WeChat login requests and shares images or web pages to WeChat and QQ through their SDKs.
 * Image shares take a URL and a bitmapSource flag: "1" loads the bitmap synchronously via
 * BitmapUtil, "0" loads it asynchronously via Glide and continues in the callback, and any other
 * value does nothing. QQ image shares and the share dialog first save the bitmap to a local file,
 * while WeChat image shares send the bitmap itself. Failures are only logged through SafeLogger,
 * except in shareWebpageToWeChat, which shows Toasts.
 */
package com.seltavia.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.base.BaseView2;
import com.seltavia.callback.result.ActivityResultListener;
import com.seltavia.glide.GlideUtils;
import com.seltavia.model.share.ShareInfoData;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.widget.dialog.CommonShareDialog;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class ShareHelper {
    /**
     * Returns false, after tracking errCode 10001, when the WeChat app is absent; true only means
     * the auth request with the snsapi_userinfo scope was handed to sendReq, not that login
     * succeeded.
     */
    public static boolean loginWeChat(Context context){
        String appId = AppInitializer.instance.getWxAppId();
        IWXAPI iwxapi = AppInitializer.instance.createWxApi(context);
        if (!iwxapi.isWXAppInstalled()) {
            SafeLogger.logDebugMessage("请下载安装微信");
            Map<String, String> params = new HashMap<String, String>();
            params.put("errCode", "10001");
            DataTrackUtil.trackWxLoginData(params);
            return false;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        // Appending the current millis makes the state differ between requests.
        req.state = appId + System.currentTimeMillis();
        iwxapi.sendReq(req);
        return true;
    }

    /**
     * Shows CommonShareDialog for an image: returns silently when view is null or imgUrl is empty,
     * and gives up with a log if the bitmap cannot be obtained or saved, so the dialog only opens
     * with both the bitmap and its local path set.
     */
    public static void shareImageWithDialog(final String imgUrl, final String bitmapSource, final BaseView2 view){
        if(view == null || TextUtils.isEmpty(imgUrl)){
            return ;
        }
        final ShareInfoData shareInfoData = new ShareInfoData();
        shareInfoData.setShareType(2);
        if(TextUtils.equals(bitmapSource, "1")){
            // This branch runs on the calling thread, and the dialog is shown before the method
            // returns.
            Bitmap bitmap = BitmapUtil.loadBitmap(imgUrl);
            if(bitmap == null){
                SafeLogger.logInfoMessage("图片获取失败，请重试-1");
                return ;
            }
            String localUrl = BitmapUtil.saveBitmapToFile(view.getActivity(), bitmap);
            if(TextUtils.isEmpty(localUrl)){
                SafeLogger.logInfoMessage("图片获取失败，请重试-2");
                return ;
            }
            shareInfoData.setShareLocalUrl(localUrl);
            // The dialog receives shareInfoData with type 2 and the saved local path, and
            // setShareBitmap also gives it the in-memory bitmap, so it holds both forms.
            final CommonShareDialog dialog = CommonShareDialog.instance(shareInfoData);
            dialog.setShareBitmap(bitmap);
            dialog.show(view.getSupportFragmentManager(),"CommonShareDialog");
            view.addActivityResultListener(new ActivityResultListener() {
                @Override
                public void onActivityResult(int requestCode, int resultCode, Intent data) {
                    dialog.onActivityResultData(requestCode,resultCode,data);
                    view.addActivityResultListener(null);
                }
            });
        }else if(TextUtils.equals("0",bitmapSource)){
            // Glide calls back later, so the final shareInfoData is filled in and the dialog shown
            // from onResourceReady; onLoadFailed only logs.
            GlideUtils.loadBitmapForShareDefault(view.getActivity(), imgUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    SafeLogger.logInfoMessage("图片获取失败，请重试-3");
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    String localUrl = BitmapUtil.saveBitmapToFile(view.getActivity(), resource);
                    if(TextUtils.isEmpty(localUrl)){
                        SafeLogger.logInfoMessage("图片获取失败，请重试-4");
                        return ;
                    }
                    shareInfoData.setShareLocalUrl(localUrl);
                    final CommonShareDialog dialog = CommonShareDialog.instance(shareInfoData);
                    dialog.setShareBitmap(resource);
                    dialog.show(view.getSupportFragmentManager(),"CommonShareDialog");
                    view.addActivityResultListener(new ActivityResultListener() {
                        @Override
                        public void onActivityResult(int requestCode, int resultCode, Intent data) {
                            dialog.onActivityResultData(requestCode,resultCode,data);
                            view.addActivityResultListener(null);
                        }
                    });
                }
            });
        }
    }

    /**
     * Shares a local image file to QQ; sharing proceeds only when tencent is non-null and
     * d(activity) is true, otherwise a not-installed message is logged.
     */
    public static void shareImageToQQ(final Activity activity,final String imgUrl, String bitmapSource,BaseView2 baseView){
        if(TextUtils.isEmpty(imgUrl)){
            return ;
        }

        Tencent tencent = Tencent.b("YOUR_QQ_APP_ID", ChangTouApplication.getInstance());

        if(tencent != null && tencent.d(activity)){
            final IUiListener mIUiLisenter = new IUiListener() {
                @Override
                public void onComplete(Object obj) {
                    SafeLogger.logInfoMessage("分享成功");
                }
                @Override
                public void onError(UiError e) {
                    SafeLogger.logInfoMessage("分享失败");
                }
                @Override
                public void onCancel() {
                    SafeLogger.logInfoMessage("分享取消");
                }
            };
            if(TextUtils.equals("1",bitmapSource)){
                Bitmap bitmap = BitmapUtil.loadBitmap(imgUrl);
                if(bitmap == null){
                    SafeLogger.logInfoMessage("分享失败，请重试-1");
                    return ;
                }
                String localUrl = BitmapUtil.saveBitmapToFile(activity, bitmap);
                if(TextUtils.isEmpty(localUrl)){
                    SafeLogger.logInfoMessage("分享失败，请重试-2");
                    return ;
                }

                // The image is passed by its saved local path under imageLocalUrl alongside the
                // fixed req_type and cflag values; mIUiLisenter, passed along, only logs
                // completion, error or cancel.
                final Bundle params = new Bundle();
                params.putInt("req_type", 5);
                params.putInt("cflag", 2);
                params.putString("imageLocalUrl", localUrl);
                tencent.g(activity, params,mIUiLisenter);
            }else if(TextUtils.equals("0",bitmapSource)){
                // The Glide branch repeats the same save-and-share steps once the bitmap arrives;
                // a load failure only logs.
                GlideUtils.loadBitmapForShareDefault(activity, imgUrl, new SimpleTarget<Bitmap>() {
                    @Override
                    public void onLoadFailed(Drawable errorDrawable) {
                        SafeLogger.logInfoMessage("分享失败，请重试-3");
                    }

                    @Override
                    public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                        String localUrl = BitmapUtil.saveBitmapToFile(activity, resource);
                        if(TextUtils.isEmpty(localUrl)){
                            SafeLogger.logInfoMessage("分享失败，请重试-4");
                            return ;
                        }

                        final Bundle params = new Bundle();
                        params.putInt("req_type", 5);
                        params.putInt("cflag", 2);
                        params.putString("imageLocalUrl", localUrl);
                        tencent.g(activity, params,mIUiLisenter);
                    }
                });
            }
        }else{
            SafeLogger.logInfoMessage("没有安装QQ");
        }
    }

    /**
     * Sends a bitmap as a WeChat image message: logs and returns if createWxApi gives null or
     * WeChat is not installed; transaction is the current millis as a string.
     */
    public static void shareBitmapToWeChat(Context context,Bitmap bitmap, boolean toTimeline){
        IWXAPI iwxapi = AppInitializer.instance.createWxApi(context);
        if (iwxapi == null) {
            SafeLogger.logInfoMessage("请清除缓存重新登录");
            return;
        }
        if (!iwxapi.isWXAppInstalled()) {
            SafeLogger.logInfoMessage("请下载安装微信");
            return;
        }
        WXImageObject imgObj = new WXImageObject(bitmap);
        WXMediaMessage msg = new WXMediaMessage();
        msg.mediaObject = imgObj;
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = System.currentTimeMillis() + "";
        req.message = msg;
        // Without toTimeline the request keeps its default scene; with it the image goes to the
        // timeline.
        if (toTimeline){
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        iwxapi.sendReq(req);
    }

    /**
     * Same bitmapSource handling as the other image shares, but no local file is written; both
     * paths end in shareBitmapToWeChat, which does its own API and install checks, and an empty
     * imgUrl returns at once.
     */
    public static void shareImageToWeChat(final Context context,final String imgUrl, String bitmapSource, final boolean toTimeline){
        if(TextUtils.isEmpty(imgUrl)){
            return ;
        }

        if(TextUtils.equals(bitmapSource, "1")){
            Bitmap bitmap = BitmapUtil.loadBitmap(imgUrl);
            if(bitmap == null){
                SafeLogger.logInfoMessage("图片获取失败，请重试-1");
                return ;
            }
            shareBitmapToWeChat(context,bitmap,toTimeline);
        }else if(TextUtils.equals("0",bitmapSource)){
            GlideUtils.loadBitmapForShareDefault(context, imgUrl, new SimpleTarget<Bitmap>() {
                @Override
                public void onLoadFailed(Drawable errorDrawable) {
                    super.onLoadFailed(errorDrawable);
                    SafeLogger.logInfoMessage("图片获取失败，请重试-2");
                }

                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    shareBitmapToWeChat(context,resource,toTimeline);
                }
            });
        }
    }

    /**
     * Shares a link card to QQ with title, summary, target URL and image URL put straight into the
     * bundle with fixed req_type and cflag; the same non-null and d(activity) gate as
     * shareImageToQQ applies.
     */
    public static void shareWebpageToQQ(final Activity activity,String title,String content,String imgUrl,String clickUrl){

        Tencent tencent = Tencent.b("YOUR_QQ_APP_ID", ChangTouApplication.getInstance());

        if(tencent != null && tencent.d(activity)){
            IUiListener mIUiLisenter = new IUiListener() {
                @Override
                public void onComplete(Object obj) {
                    SafeLogger.logInfoMessage("分享成功");
                }
                @Override
                public void onError(UiError e) {
                    SafeLogger.logInfoMessage("分享失败");
                }
                @Override
                public void onCancel() {
                    SafeLogger.logInfoMessage("分享取消");
                }
            };

            final Bundle params = new Bundle();
            params.putInt("req_type", 1);
            params.putString("title", title);
            params.putString("summary", content);
            params.putString("targetUrl", clickUrl);
            params.putString("imageUrl", imgUrl);
            params.putInt("cflag", 2);
            tencent.g(activity, params,mIUiLisenter);
        }else{
            SafeLogger.logInfoMessage("没有安装QQ");
        }
    }

    /**
     * Scales the bitmap to exactly 70 by 70 pixels, ignoring aspect ratio: a 140 by 70 source gets
     * factors 0.5 and 1.0, so wide images are squeezed. The result is JPEG at quality 100; flush
     * and close failures are printed and the bytes still returned.
     */
    private static byte[] compressThumbnail(Bitmap srcBitmap) {
        int width = 70;
        int height = 70;
        float srcWidth = srcBitmap.getWidth();
        float srcHeight = srcBitmap.getHeight();
        Matrix matrix = new Matrix();
        matrix.postScale(((float) width / srcWidth), ((float) height / srcHeight));
        Bitmap compressed = Bitmap.createBitmap(srcBitmap, 0, 0, (int) srcWidth, (int) srcHeight, matrix, true);
        ByteArrayOutputStream output = new ByteArrayOutputStream();
        compressed.compress(Bitmap.CompressFormat.JPEG, 100, output);
        try {
            output.flush();
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return output.toByteArray();
    }

    /**
     * Shares a web page to WeChat as a link with title, description and a 70 by 70 JPEG thumbnail;
     * unlike the other methods it reports a missing API or app with a Toast shown on context.
     */
    public static void shareWebpageToWeChat(Context context,String title, String content,
                                            String clickUrl, Bitmap bitmap,boolean toTimeline) {
        IWXAPI iwxapi = AppInitializer.instance.createWxApi(context);
        if (iwxapi == null) {
            Toast.makeText(context, "请清除缓存重新登录", Toast.LENGTH_SHORT).show();
            return;
        }
        if (!iwxapi.isWXAppInstalled()) {
            Toast.makeText(context, "请下载安装微信", Toast.LENGTH_SHORT).show();
            return;
        }
        // A null bitmap falls back to the app icon resource so the thumbnail has a source image.
        if (bitmap == null)
            bitmap = BitmapFactory.decodeResource(context.getResources(), R.drawable.app_icon);
        WXWebpageObject webpageObject = new WXWebpageObject();
        webpageObject.webpageUrl = clickUrl;
        WXMediaMessage message = new WXMediaMessage(webpageObject);
        message.title = title;
        message.description = content;
        if(compressThumbnail(bitmap) != null){
            message.thumbData = compressThumbnail(bitmap);
        }
        SendMessageToWX.Req req = new SendMessageToWX.Req();
        req.transaction = System.currentTimeMillis() + "";
        req.message = message;
        if (toTimeline)
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        iwxapi.sendReq(req);
    }
}
