/*
 * Builds a bottom-anchored share sheet that reads a ShareInfoData from its arguments and offers
 * WeChat chat and WeChat Moments as targets, plus QQ unless the show type is 1. onCreate unpacks
 * the data, onCreateView anchors the window, inflates the layout and fills a grid from mShowData,
 * and onActivityCreated finishes the window style. A tap picks a share method by share type: 2
 * sends a local image, and 1 sends a web page with title, text and thumbnail. WeChat taps dismiss
 * the sheet at once, while QQ taps leave it open until BaseUiListener hears an outcome. Share
 * paths that pass their app checks report a topic to the optional ShareResultCallback.
 */
package com.seltavia.widget.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.seltavia.ChangTouApplication;
import com.seltavia.R;
import com.seltavia.base.ShareResultCallback;
import com.seltavia.adapter.share.ShareAdapter;
import com.seltavia.d.appinit.AppInitializer;
import com.seltavia.glide.GlideUtils;
import com.seltavia.util.SafeLogger;
import com.seltavia.util.Logger;
import com.seltavia.util.BitmapUtil;
import com.seltavia.model.share.ShareInfoData;
import com.sensorsdata.analytics.android.autotrack.aop.FragmentTrackHelper;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.mm.opensdk.modelmsg.SendMessageToWX;
import com.tencent.mm.opensdk.modelmsg.WXImageObject;
import com.tencent.mm.opensdk.modelmsg.WXMediaMessage;
import com.tencent.mm.opensdk.modelmsg.WXWebpageObject;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import java.io.ByteArrayOutputStream;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 分享dialog
 * 使用方法：CommonShareDialog.instance(ShareInfo).show(getSupportFragmentManager(),"ShareDialog");
 */
public class CommonShareDialog extends DialogFragment implements View.OnClickListener {
    private Dialog mDialog;                  //当前dialog
    private Window mWindow;                  //当前dialog所在的window
    private @Nullable Bitmap mShareBitmap;
    private ShareResultCallback shareTheCallbackListener;
    private Tencent mTencent;
    private ShareInfoData mShareInfo;
    private RecyclerView rv_share;
    private RecyclerView.LayoutManager mLayoutManager;
    TextView tvClose;

    private ShareAdapter shareAdapter;
    /**
     * Share targets in grid order, rebuilt by initData. The click listener indexes this same list
     * by position, so the adapter order and the order read back always match.
     */
    private List<Integer> mShowData = new ArrayList<>();
    /**
     * Item codes stored in mShowData. The click listener compares each tapped entry against these
     * to choose WeChat chat, Moments or QQ.
     */
    private static final int TYPE_WECHAT = 0x0;
    private static final int TYPE_FRIEND = 0x1;
    private static final int TYPE_QQ = 0x2;
    /**
     * Topic strings passed to ShareResultCallback: wx for a WeChat chat share, wx_friend for
     * Moments, and qq for QQ.
     */
    private static final String TOPIC_WX = "wx";
    private static final String TOPIC_WX_FRIEND = "wx_friend";
    private static final String TOPIC_QQ = "qq";
    /**
     * Once loaded or defaulted it stays set. Later web shares from the same dialog reuse it and
     * skip the image load.
     */
    private Bitmap mThumbImage;              //用来做微信分享的缩略图
    /**
     * One listener instance serves both QQ share calls and onActivityResultData, so every QQ
     * outcome reaches the same dismiss logic.
     */
    private BaseUiListener baseUiListener = new BaseUiListener();

    /**
     * Must run before initRecycle, which uses rv_share. Clicks on the close view go to onClick.
     */
    private void bindView(View view) {
        rv_share = view.findViewById(R.id.rv_share);
        tvClose = view.findViewById(R.id.tv_close);
        tvClose.setOnClickListener(this);
    }

    /**
     * Cached, and taken again when the fragment shows a new dialog. getDialog() is only non-null
     * once the DialogFragment has built its dialog, so callers must run no earlier than
     * onCreateView.
     */
    private Dialog getNeedDialog() {
        // If the fragment's dialog has been replaced, the cached window is dropped so
        // getNeedWindow reads the new dialog's window instead of the old one.
        if (mDialog != getDialog()) {
            mDialog = getDialog();
            mWindow = null;
        }
        return mDialog;
    }

    /**
     * Cached from the current dialog. It has the same precondition as getNeedDialog(), because the
     * window comes from that dialog.
     */
    private Window getNeedWindow() {
        Dialog dialog = getNeedDialog();
        if (mWindow == null) {
            mWindow = dialog.getWindow();
        }
        return mWindow;
    }

    /**
     * Needs mShareInfo to be non-null. Show type 1 gives [TYPE_WECHAT, TYPE_FRIEND], and any other
     * value adds TYPE_QQ as a third item. Clearing first keeps a repeated onCreateView from
     * doubling the list. The grid has 4 columns, so two or three targets fit on one row.
     */
    private void initData() {
        mShowData.clear();
        if (mShareInfo.getShowType() == 1) { //带好友的微信分享
            mShowData.add(TYPE_WECHAT);
            mShowData.add(TYPE_FRIEND);
        } else { //包括QQ
            mShowData.add(TYPE_WECHAT);
            mShowData.add(TYPE_FRIEND);
            mShowData.add(TYPE_QQ);
        }
        mLayoutManager = new GridLayoutManager(getContext(), 4, GridLayoutManager.VERTICAL, false);
    }

    /**
     * Needs initData to have run, because it uses mLayoutManager and mShowData. Example: with show
     * type 0 and share type 1, tapping position 2 reads TYPE_QQ and calls shareImgToQQ(context)
     * with the web-page fields.
     */
    private void initRecycle() {
        rv_share.setLayoutManager(mLayoutManager);
        shareAdapter = new ShareAdapter(mShowData);
        rv_share.setAdapter(shareAdapter);
        shareAdapter.setOnItemClickListener(new BaseQuickAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                Integer integer = mShowData.get(position);
                if (integer == TYPE_WECHAT) {
                    // Share type 2 sends the local image at getShareLocalUrl and 1 sends a web
                    // page. Any other type sends nothing but still dismisses.
                    if (mShareInfo.getShareType() == 2) {
                        shareImgToWx(getContext(), mShareInfo.getShareLocalUrl(), false);
                    } else if (mShareInfo.getShareType() == 1) {
                        shareImgToWx(getContext(), false);
                    }
                    dismiss();
                } else if (integer == TYPE_FRIEND) {
                    if (mShareInfo.getShareType() == 2) {
                        shareImgToWx(getContext(), mShareInfo.getShareLocalUrl(), true);
                    } else if (mShareInfo.getShareType() == 1) {
                        shareImgToWx(getContext(), true);
                    }
                    dismiss();
                } else if (integer == TYPE_QQ) {
                    // The sheet is not dismissed here. BaseUiListener closes it when QQ reports
                    // complete, error or cancel, and if QQ is missing the sheet stays open.
                    if (mShareInfo.getShareType() == 2) {
                        shareImgToQQ(getContext(), mShareInfo.getShareLocalUrl());
                    } else if (mShareInfo.getShareType() == 1) {
                        shareImgToQQ(getContext());
                    }
                }
            }
        });
    }

    /**
     * 用来初始化这个dialog  使用时先new这个方法，在使用show让这个dialog显示出来
     */
    public static CommonShareDialog instance(ShareInfoData info) {
        // onCreate reads the info back from the key "serializable". Arguments are kept when the
        // fragment is re-created, so the data returns after a restore.
        CommonShareDialog dialog = new CommonShareDialog();
        Bundle bundle = new Bundle();
        bundle.putSerializable("serializable", info);
        dialog.setArguments(bundle);
        return dialog;
    }

    /**
     * The feature request sits before the superclass call, because a window feature can only be
     * requested before the window receives content.
     */
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        //去除Dialog系统默认的Title
        getNeedWindow().requestFeature(Window.FEATURE_NO_TITLE);
        super.onActivityCreated(savedInstanceState);
        // Transparent background, full width and content height. Together with the bottom gravity
        // set in onCreateView, the sheet spans the bottom edge of the screen.
        getNeedWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        getNeedWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Missing arguments or a null value leave mShareInfo null, and the dialog is dismissed.
        // initData and the click handlers read mShareInfo without a null check.
        if (getArguments() != null) {
            Serializable shareData = getArguments().getSerializable("serializable");
            if (shareData != null) {
                mShareInfo = (ShareInfoData) shareData;
            }
        }
        if (mShareInfo == null) {
            dismiss();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        Dialog dialog = getNeedDialog();   //当前dialog
        Window window = getNeedWindow();
        //弹窗显示在底部
        WindowManager.LayoutParams params = window.getAttributes();
        params.gravity = Gravity.BOTTOM;
        window.setAttributes(params);

        // Outside touches and the back key both cancel the sheet.
        dialog.setCanceledOnTouchOutside(true);//外部点击取消
        dialog.setCancelable(true);
        View view = inflater.inflate(R.layout.dialog_common_share, container, false);
        // Keep this order: the grid view, the layout manager and the list must all exist before
        // the adapter is attached.
        bindView(view);
        initData();
        initRecycle();
        return view;
    }

    /**
     * @deprecated 直接通过url进行设置
     */
    @Deprecated
    public void setShareBitmap(Bitmap shareBitmap) {
        mShareBitmap = shareBitmap;
    }

    /**
     * Optional. With no listener set, setCreditPointsCallback does nothing and sharing still
     * proceeds.
     */
    public void setShareTheCallbackListener(ShareResultCallback callback) {
        shareTheCallbackListener = callback;
    }

    @SensorsDataInstrumented
    @Override
    public void onClick(View v) {
        // Only the close view is wired to this listener. The tracking call runs for every click
        // regardless.
        if (v.getId() == R.id.tv_close) {
            dismiss();
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * 真正执行分享动作
     */
    private void sendReq(IWXAPI api, boolean isCycleOfFriends) {
        // Falls back to the bundled app icon when no thumbnail was loaded, and keeps it in
        // mThumbImage, so a failed load is not retried on later shares.
        if (mThumbImage == null) {
            mThumbImage = BitmapFactory.decodeResource(ChangTouApplication.getInstance().getResources(), R.mipmap.icon_chang_tou_ellipse);
        }
        WXWebpageObject webpage = new WXWebpageObject();
        webpage.webpageUrl = mShareInfo.getShareUrl();
        WXMediaMessage wxMediaMessage = new WXMediaMessage();
        wxMediaMessage.mediaObject = webpage;
        wxMediaMessage.description = mShareInfo.getShareContent();
        wxMediaMessage.title = mShareInfo.getShareTitle();
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Compressed as JPEG at quality 85, these bytes become the thumbnail carried with the
        // web-page message.
        mThumbImage.compress(Bitmap.CompressFormat.JPEG, 85, baos);         //压缩缩略图
        wxMediaMessage.thumbData = baos.toByteArray();
        final SendMessageToWX.Req req = new SendMessageToWX.Req();
        // A millisecond timestamp string serves as the transaction id of this request.
        req.transaction = "" + System.currentTimeMillis();
        req.message = wxMediaMessage;
        // Moments when isCycleOfFriends is true; otherwise the scene stays at the request's
        // default.
        if (isCycleOfFriends) {
            req.scene = SendMessageToWX.Req.WXSceneTimeline;
        }
        api.sendReq(req);
    }

    /**
     * A null API logs a message and stops. With WeChat installed, a cached thumbnail or an empty
     * image URL sends at once. Otherwise a 200 by 200 bitmap is loaded and sendReq runs from the
     * load callback, with the image on success or the icon fallback on failure.
     */
    private void shareImgToWx(Context context, boolean isCycleOfFriends) {
        IWXAPI api = AppInitializer.instance.createWxApi(context);
        if (api == null) {
            SafeLogger.logInfoMessage("请清除缓存重新登录");
            return;
        }
        if (api.isWXAppInstalled()) {
            if (mThumbImage == null && !TextUtils.isEmpty(mShareInfo.getShareImageUrl())) {
                Logger.debug("<shareImgToWx>加载图片");
                GlideUtils.loadBitmapForShare(getContext(), mShareInfo.getShareImageUrl(), 200, 200,
                        new SimpleTarget<Bitmap>() {
                            @Override
                            public void onLoadFailed(@Nullable Drawable errorDrawable) {
                                Logger.debug("<shareImgToWx>加载图片》失败");
                                sendReq(api,isCycleOfFriends);
                            }

                            @Override
                            public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                                Logger.debug("<shareImgToWx>加载图片》成功");
                                mThumbImage = resource;
                                sendReq(api,isCycleOfFriends);
                            }
                        });
            } else {
                sendReq(api,isCycleOfFriends);
            }
            // Runs right after the send or the load is started, so in the loading case the topic
            // is reported before sendReq has run.
            setCreditPointsCallback(isCycleOfFriends ? TOPIC_WX_FRIEND : TOPIC_WX);
        } else {
            SafeLogger.logInfoMessage("没有安装微信");
        }
    }

    /**
     * 加载本地图片进行分享
     */
    private void shareImgToWx(Context context, String imagePath, boolean isCycleOfFriends) {
       IWXAPI api =  AppInitializer.instance.createWxApi(context);
        if (api == null) {
            SafeLogger.logInfoMessage("请清除缓存重新登录");
            return;
        }
        if (api.isWXAppInstalled()) {
            // Prepares a path for the WeChat package from the local image. A null result means it
            // could not be prepared, and then nothing is sent and no topic is reported.
            String path = BitmapUtil.getShareImagePath(context, imagePath, "com.tencent.mm");
            if (path == null) {
                SafeLogger.logInfoMessage("分享图片解析出现问题，请重试~");
            } else {
                // An image-only message with no title or thumbnail. The scene is chosen the same
                // way as in sendReq.
                WXImageObject imgObj = new WXImageObject();
                imgObj.imagePath = path;
                WXMediaMessage msg = new WXMediaMessage();
                msg.mediaObject = imgObj;
                final SendMessageToWX.Req req = new SendMessageToWX.Req();
                req.transaction = "" + System.currentTimeMillis();;
                req.message = msg;
                if (isCycleOfFriends) {
                    req.scene = SendMessageToWX.Req.WXSceneTimeline;
                }
                api.sendReq(req);
                setCreditPointsCallback(isCycleOfFriends ? TOPIC_WX_FRIEND : TOPIC_WX);
            }
        } else {
            SafeLogger.logInfoMessage("没有安装微信");
        }
    }

    /**
     * 加载QQ内部分享
     * String imageLocalUrl 长图本地地址
     */
    private void shareImgToQQ(Context context, String imageLocalUrl) {
        // A new SDK instance is created on each QQ share and stored in mTencent.
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", ChangTouApplication.getInstance());
        if (mTencent == null || !mTencent.d(context)) {
            SafeLogger.logInfoMessage("没有安装QQ");
            return;
        }
        // Local-image request: only the image path and flags are passed. The web-page variant
        // below sends title, summary, link and image URL instead.
        final Bundle params = new Bundle();
        params.putInt("req_type", 5);
        params.putString("imageLocalUrl", imageLocalUrl);
        params.putInt("cflag", 2);

        mTencent.g(getActivity(), params, baseUiListener);
        // Reported as soon as the request is handed off, before BaseUiListener hears the outcome.
        setCreditPointsCallback(TOPIC_QQ);
    }

    private void shareImgToQQ(Context context) {
        mTencent = Tencent.createInstance("YOUR_QQ_APP_ID", ChangTouApplication.getInstance());
        if (mTencent == null || !mTencent.d(context)) {
            SafeLogger.logInfoMessage("没有安装QQ");
            return;
        }
        final Bundle params = new Bundle();
        params.putInt("req_type", 1);
        params.putString("title", mShareInfo.getShareTitle());                    // 标题
        params.putString("summary", mShareInfo.getShareContent());                // 摘要
        params.putString("targetUrl", mShareInfo.getShareUrl());                 // 内容跳转路径
        params.putString("imageUrl", mShareInfo.getShareImageUrl());              // 图片路径
        params.putInt("cflag", 2);
        // Uses the same listener and the same early topic report as the local-image variant.
        mTencent.g(getActivity(), params, baseUiListener);
        setCreditPointsCallback(TOPIC_QQ);
    }

    /**
     * Hands the topic to the registered callback if one is set. With none set, the call is skipped
     * and the share still proceeds.
     */
    private void setCreditPointsCallback(String topic) {
        if (shareTheCallbackListener != null) {
            shareTheCallbackListener.onShareTheCallback(topic);
        }
    }

    /**
     * Each QQ outcome logs, shows a message and dismisses the sheet. This is where the QQ share
     * path closes it.
     */
    private class BaseUiListener implements IUiListener {
        @Override
        public void onComplete(Object response) {
            Logger.debug("IUiListener onComplete>" + response.toString());
            SafeLogger.logInfoMessage("分享成功");
            dismiss();
        }

        @Override
        public void onError(UiError e) {
            Logger.debug("IUiListener onError>" + e.toString());
            SafeLogger.logInfoMessage("分享失败");
            dismiss();
        }

        @Override
        public void onCancel() {
            Logger.debug("IUiListener onCancel>");
            SafeLogger.logInfoMessage("分享取消");
            dismiss();
        }
    }

    /**
     * Passes an activity result to the QQ SDK with baseUiListener, so the outcome reaches the same
     * listener as the direct share calls. It is public and not a fragment override, so it runs
     * only when a caller invokes it.
     */
    public void onActivityResultData(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, baseUiListener);
    }

    /* ---------------------------神策统计集成代码--------------------------- */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        // Each lifecycle override below calls super first, then passes the event to the analytics
        // fragment helper.
        super.onHiddenChanged(hidden);
        FragmentTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        FragmentTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }

    @SensorsDataInstrumented
    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        FragmentTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    @SensorsDataInstrumented
    @Override
    public void onResume() {
        super.onResume();
        FragmentTrackHelper.trackFragmentResume(this);
    }

    @SensorsDataInstrumented
    @Override
    public void onPause() {
        super.onPause();
        FragmentTrackHelper.trackFragmentPause(this);
    }
}
