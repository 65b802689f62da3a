/*
 * Bridges native code and Flutter pages over named message channels on the FlutterBoost engine.
 * The single instance, built on the first getInstance, opens every channel in its constructor.
 * Incoming Dart messages start course playback, pass share data to the share listener, share
 * images to chat or timeline through ShareHelper, refresh the saved user profile or forward
 * tracking events. In the other direction, a player listener turns each playback state change into
 * a map sent back on the play channel. The play and share handlers call the share listener, so
 * setShareHandler must be called before Dart sends on those channels.
 */
package com.seltavia.flutter;

import com.seltavia.ChangTouApplication;
import com.seltavia.audio.AudioItem;
import com.seltavia.base.ShareListener;
import com.seltavia.net.api.ApiRequests;
import com.seltavia.net.callback.BaseResultCallback;
import com.seltavia.util.DataTrackUtil;
import com.seltavia.util.JsonUtils;
import com.seltavia.util.LogUtil;
import com.seltavia.util.ShareHelper;
import com.seltavia.util.UserSession;
import com.seltavia.model.js.playsource.JsPlayJson;
import com.seltavia.model.js.playsource.JsPlaySource;
import com.seltavia.model.js.share.JsShare;
import com.seltavia.model.user.userinfo.UserInfoBean;
import com.seltavia.widget.playerview.IPlayerView;
import com.seltavia.widget.playerview.PlayerController;
import com.seltavia.widget.playerview.SimplePlayerView;
import com.idlefish.flutterboost.FlutterBoost;

import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.StandardMessageCodec;

import java.util.Map;

public class FlutterManager {

    /**
     * volatile so that the double-checked locking in getInstance never hands another thread a
     * reference to a partly built instance.
     */
    private static volatile FlutterManager instance;
    /**
     * Receives the close, share-data and share-image callbacks; stays null until setShareHandler
     * is called.
     */
    private ShareListener shareHandler;

    private BasicMessageChannel playChannel;
    private BasicMessageChannel shareChannel;
    private BasicMessageChannel shareImageChannel;
    private BasicMessageChannel imageWxChannel;
    private BasicMessageChannel imageWxTimelineChannel;
    private BasicMessageChannel refreshUserInfoChannel;
    private BasicMessageChannel buttonClickChannel;
    private BasicMessageChannel trackPageViewChannel;
    private BasicMessageChannel trackPageStartChannel;
    private BasicMessageChannel trackPageEndChannel;
    private BasicMessageChannel trackPageSlideChannel;

    private String tag = "FlutterManager";
    /**
     * The outer null check skips locking once the instance exists; the inner check stops two
     * threads that both saw null from each building one, which would add a second player listener.
     */
    public static FlutterManager getInstance() {
        if (instance == null) {
            synchronized (FlutterManager.class) {
                if (instance == null) {
                    instance = new FlutterManager();
                }
            }
        }
        return instance;
    }

    public FlutterManager() {
        // playerListener is already set here because field initializers run before the constructor
        // body, even though it is declared further down.
        PlayerController.getInstance().addPlayerViewLisener(playerListener);

        // Each channel is bound to the FlutterBoost engine's Dart executor, so the engine must
        // exist before the first construction, and each name must match the one the Dart side
        // uses.
        playChannel = new BasicMessageChannel(FlutterBoost.instance().engineProvider().getDartExecutor(),
                "flutter_native_message_channel_fm", StandardMessageCodec.INSTANCE);
        shareChannel = new BasicMessageChannel(FlutterBoost.instance().engineProvider().getDartExecutor(),
                "flutter_native_message_channel_fm_share", StandardMessageCodec.INSTANCE);
        shareImageChannel = new BasicMessageChannel(FlutterBoost.instance().engineProvider().getDartExecutor(),
                "flutter_native_message_channel_shareImageWX", StandardMessageCodec.INSTANCE);
        playChannel.setMessageHandler((message, reply) -> {
            LogUtil.debugWithTag(tag, "FLUTTER_NATIVE_MESSAGE_CHANNEL_FM---");
            // The decoded message is a map; turning it into JSON and back yields a typed
            // JsPlaySource whose play fields feed the course request.
            String playJson = JsonUtils.mapToJson((Map<String, Object>) message);
            JsPlaySource bean = JsonUtils.fromJson2(playJson, JsPlaySource.class);
            PlayerController.getInstance().requestCoursePlayerDetail(bean.getPlayJson().getSubjectId(), "1", bean.getPlayJson().getChapterId(),
                    bean.getPlayJson().getChapterId(), bean.getPlayJson().getSubjectName());
            // Once playback has been requested, the share listener is told to close.
            shareHandler.onClose();
        });
        shareChannel.setMessageHandler(new BasicMessageChannel.MessageHandler() {
            @Override
            public void onMessage(Object message, BasicMessageChannel.Reply reply) {
                LogUtil.debugWithTag(tag, "FLUTTER_NATIVE_MESSAGE_CHANNEL_FM_SHARE---");
                //将分享的数据传递到原生
                String playJson = JsonUtils.mapToJson((Map<String, Object>) message);
                JsShare bean = JsonUtils.fromJson2(playJson, JsShare.class);
                shareHandler.onShareData(bean);
            }
        });
        shareImageChannel.setMessageHandler(new BasicMessageChannel.MessageHandler() {
            @Override
            public void onMessage(Object message, BasicMessageChannel.Reply reply) {
                LogUtil.debugWithTag(tag, "FLUTTER_NATIVE_MESSAGE_CHANNEL_FM_SHAREIMAGEWX---");
                // The message is a map whose imageData entry is read as a string and handed to the
                // share listener.
                Map<String, Object> map = (Map<String, Object>) message;
                String img = (String) map.get("imageData");
                LogUtil.verbose("Thread name: " + Thread.currentThread().getName());
                shareHandler.onError(img);
            }
        });

        // FLUTTER_NATIVE_CHANNEL_SHARE_IMAGE_WX
        imageWxChannel = new BasicMessageChannel(FlutterBoost.instance().engineProvider().getDartExecutor(),
                "flutter_native_message_channel_shareImageWX", StandardMessageCodec.INSTANCE);
        imageWxChannel.setMessageHandler((message, reply) -> {
            LogUtil.debugWithTag(tag, "FLUTTER_NATIVE_CHANNEL_SHARE_IMAGE_WX---");
            Map<String, Object> map = (Map<String, Object>) message;
            // imageData is used here as an image path; the last argument false selects the
            // non-timeline share, while the timeline channel below passes true.
            String path = (String) map.get("imageData");
            ShareHelper.shareImageToWeChat(ChangTouApplication.getInstance(), path, "1", false);

        });
        // FLUTTER_NATIVE_CHANNEL_SHAREIMAGEWXTL
        imageWxTimelineChannel = new BasicMessageChannel(FlutterBoost.instance().engineProvider().getDartExecutor(),
                "flutter_native_message_channel_shareImageWXTL", StandardMessageCodec.INSTANCE);
        imageWxTimelineChannel.setMessageHandler((message, reply) -> {
            LogUtil.debugWithTag(tag, "FLUTTER_NATIVE_MESSAGE_CHANNEL_SHAREIMAGEWXTL---");
            Map<String, Object> map = (Map<String, Object>) message;
            String path = (String) map.get("imageData");
            ShareHelper.shareImageToWeChat(ChangTouApplication.getInstance(), path, "1", true);
        });
        // MESSAGE_CHANNEL_REFRESH_USER_INFO
        refreshUserInfoChannel = new BasicMessageChannel(FlutterBoost.instance().engineProvider().getDartExecutor(),
                "message_channel_refresh_user_info", StandardMessageCodec.INSTANCE);
        refreshUserInfoChannel.setMessageHandler((message, reply) -> {
            LogUtil.debugWithTag(tag, "MESSAGE_CHANNEL_REFRESH_USER_INFO---");
            Map<String, Object> map = (Map<String, Object>) message;
            // The message content is not read; any message on this channel triggers a fresh
            // profile fetch.
            refreshUserInfo();
        });

        buttonClickChannel = new BasicMessageChannel(FlutterBoost.instance().engineProvider().getDartExecutor(),
                "message_channel_buttonclick", StandardMessageCodec.INSTANCE);
        // The tracking channels hand the decoded map straight to DataTrackUtil.
        buttonClickChannel.setMessageHandler((message, reply) -> {
            Map<String, Object> map = (Map<String, Object>) message;
            DataTrackUtil.trackButtonClick(map);
        });

        trackPageViewChannel = new BasicMessageChannel(FlutterBoost.instance().engineProvider().getDartExecutor(),
                "message_channel_trackpageview", StandardMessageCodec.INSTANCE);
        trackPageViewChannel.setMessageHandler((message, reply) -> {
            Map<String, Object> map = (Map<String, Object>) message;
            DataTrackUtil.trackPageView(map);
        });

        trackPageStartChannel = new BasicMessageChannel(FlutterBoost.instance().engineProvider().getDartExecutor(),
                "message_channel_trackpage_start", StandardMessageCodec.INSTANCE);
        trackPageStartChannel.setMessageHandler((message, reply) -> {
            // Start ignores its message while end passes its map, so the timer starts without page
            // details and closes with them.
            DataTrackUtil.trackTimerStart2();
        });

        trackPageEndChannel = new BasicMessageChannel(FlutterBoost.instance().engineProvider().getDartExecutor(),
                "message_channel_trackpage_end", StandardMessageCodec.INSTANCE);
        trackPageEndChannel.setMessageHandler((message, reply) -> {
            Map<String, Object> map = (Map<String, Object>) message;
            DataTrackUtil.trackTimerEnd2(map);
        });

        trackPageSlideChannel = new BasicMessageChannel(FlutterBoost.instance().engineProvider().getDartExecutor(),
                "message_channel_trackpage_slide", StandardMessageCodec.INSTANCE);
        trackPageSlideChannel.setMessageHandler((message, reply) -> {
            Map<String, Object> map = (Map<String, Object>) message;
            DataTrackUtil.trackPageSlideToBottom(map);
        });
    }

    /**
     * Fetches the user info asynchronously and saves its data to the session only when both the
     * response and its data are non-null; a failed request leaves the saved data as it was.
     */
    private void refreshUserInfo() {
        ApiRequests.getUserInfo("FlutterManager-Refresh", new BaseResultCallback<UserInfoBean>() {
            @Override
            public void onSuccess(UserInfoBean bean) {
                if(bean!=null) {
                    if(bean.getData() != null) {
                        UserSession.getInstance().saveUserData(bean.getData());
                    }
                }
            }

            @Override
            public void onDealFail(String mse, int status) {

            }
        });

    }

    /**
     * Reused across sends: sendPlaybackState creates it once, then overwrites its play fields and
     * status on each send.
     */
    public JsPlaySource playSource;
    public void setShareHandler(ShareListener shareHandler) {
        this.shareHandler = shareHandler;
    }

    /**
     * Last status sent to Flutter. It starts at 0, so if the first reported state is 1, 0 is sent;
     * a later state 3 then sends 2.
     */
    private int playbackState;
    private IPlayerView playerListener = new SimplePlayerView() {
        @Override
        public void onPlaybackStateChanged(int playbackState) {
            // 播放器状态 2/3/4 依次转成 1/2/3 发给 Flutter，其他状态沿用上一次的值
            switch (playbackState){
                case 2:
                    FlutterManager.this.playbackState = 1;
                    break;
                case 3:
                    FlutterManager.this.playbackState = 2;
                    break;
                case 4:
                    FlutterManager.this.playbackState = 3;
                    break;
                default:
            }
            // A send follows every callback, even when the state is unmapped and the value
            // repeats.
            sendPlaybackState(FlutterManager.this.playbackState);
        }

        @Override
        public void onClassModelChanged(AudioItem classModel) {
            super.onClassModelChanged(classModel);
        }
    };
    /**
     * Copies the current audio item into the shared playSource and sends it with the status as a
     * string, so mapped state 2 becomes playStatus "2".
     */
    private void sendPlaybackState(int playbackState){
        if (playSource == null) playSource = new JsPlaySource();
        JsPlayJson json = playSource.getPlayJson();
        AudioItem item = PlayerController.getInstance().getCurrentClassModel();
        // With no current item nothing is sent, although playSource has already been created.
        if (item == null) return;
        if (json == null) {
            json = new JsPlayJson();
            playSource.setPlayJson(json);
        }
        json.setSubjectId(item.getSubjectId());
        json.setChapterId(item.getChapterId());
        json.setLessonId(item.getId());
        json.setName(item.getName());
        json.setPath(item.getPath());
        json.setSubjectName(item.getSubjectName());
        playSource.setPlayStatus(String.valueOf(playbackState));
        // The JSON round trip turns the bean into a plain map, because StandardMessageCodec
        // encodes maps, lists and primitives but not arbitrary objects.
        String playJson = JsonUtils.toJson2(playSource);
        Map<String, Object> map = JsonUtils.fromJsonToMap(playJson);
        playChannel.send(map);
    }
}
