/*
 * Shows and refreshes an ongoing custom playback notification for ChangTouService, whose buttons
 * send broadcasts to StatusBarReceiver. setService must come first: it stores the service and gets
 * the NotificationManager, and showPlay and showPause return early while the service or item is
 * null. Each show call builds the Notification once, then replaces its RemoteViews with freshly
 * wired views, sets the title, play icon and cover, and posts it under one fixed id. showPlay
 * moves the service into the foreground, showPause takes it out while keeping the notification
 * visible, and cancelAll removes it.
 */
package com.seltavia.audio;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.bumptech.glide.request.target.NotificationTarget;
import com.seltavia.glide.GlideUtils;
import com.seltavia.service.ChangTouService;
import com.seltavia.ui.MainActivity;
import com.seltavia.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;
import com.sobot.chat.R;

/**
 * 音频通知栏播放控制
 */
public class PlaybackNotifier {

    /**
     * Null until setService is called; it serves as the context for every builder and pending
     * intent.
     */
    private ChangTouService service;

    private String tag = "Notifier";

    /**
     * Created again on each update and used for both the narrow and the big view; button handlers
     * are attached on each creation.
     */
    private RemoteViews remoteViews;

    /**
     * Obtained in setService and null before then, which is why cancelAll checks it.
     */
    private NotificationManager notificationManager;

    /**
     * Built once and reused; later calls give it a fresh remoteViews and post it again.
     */
    private Notification notification ;

    /**
     * The instance is created lazily through the holder class, but its fields stay empty until
     * setService runs.
     */
    public static PlaybackNotifier getInstance() {
        return PlaybackNotifier.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static PlaybackNotifier instance = new PlaybackNotifier();
    }

    private PlaybackNotifier() {}

    /**
     * 创建中间层广播，广播至 StatusBarReceiver
     */
    private PendingIntent createPendingIntent(String action, int requestCode) {
        // The button's command travels as a string in the "extra" extra of an explicit broadcast
        // to StatusBarReceiver.
        Intent intent = new Intent(service, StatusBarReceiver.class);
        intent.setAction("com.seltavia.STATUS_BAR_ACTIONS");
        intent.putExtra("extra", action);

        // The tracking helper calls before and after getBroadcast receive the same arguments as
        // the real call.
        PushAutoTrackHelper.hookIntentGetBroadcast(service, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        // The four button intents differ only in their extras, which PendingIntent matching
        // ignores. Distinct request codes keep them apart; with one shared code,
        // FLAG_UPDATE_CURRENT would overwrite a single pending intent and every button would send
        // the last command.
        PendingIntent pi = PendingIntent.getBroadcast(service, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetBroadcast(pi, service, requestCode, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        return pi;
    }

    private RemoteViews getRemoteViews( AudioItem audio , boolean isPlaying ) {
        // Builds and wires the views only on first use. The audio and isPlaying arguments are not
        // read here, because updateRemoteViews fills in the content afterwards.
        if (remoteViews == null) {
            remoteViews = new RemoteViews(service.getPackageName(), com.seltavia.R.layout.layout_custom_notification);
            setUpRemoteViews();
        }

        return remoteViews;
    }

    private boolean isNotReady(AudioItem audio) {
        return (audio == null || service == null);
    }

    /**
     * 加载封面
     */
    private void loadCover(String coverUrl) {

        if ( service != null ) {
            // NotificationTarget sets the loaded bitmap on the cover view and posts notification
            // again under notificationId. It must therefore be created after updateRemoteViews has
            // attached the current remoteViews.
            NotificationTarget target = new NotificationTarget(service, com.seltavia.R.id.ic_coverImg,
                    remoteViews , notification
                    , notificationId);

            GlideUtils.loadBitmapWithTarget(service.getApplicationContext(), coverUrl , target);

        }
    }

    private void setTitle( String title){
        remoteViews.setTextViewText(R.id.tv_title, title);
    }


    /**设置播放按钮*/
    private void setPlayIcon(boolean isPlaying) {
        // The icon shows the action a tap will perform: pause while playing, play while stopped.
        if (isPlaying) {
            remoteViews.setImageViewResource(com.seltavia.R.id.ic_playButton, com.seltavia.R.drawable.icon_pause);
        } else {
            remoteViews.setImageViewResource(com.seltavia.R.id.ic_playButton, com.seltavia.R.drawable.icon_play);
        }
    }


    /**
     * This must run on every new RemoteViews, because click intents belong to the views object and
     * a fresh one has none.
     */
    private void setUpRemoteViews() {
        LogUtil.debug( tag + "<setUpRemoteView>" );
        // 移除通知
        remoteViews.setOnClickPendingIntent(com.seltavia.R.id.ic_closeBtn ,  createPendingIntent( "stop" , 1) );
        // 点击播放、停止/播放
        remoteViews.setOnClickPendingIntent(com.seltavia.R.id.ic_playButton,  createPendingIntent( "play_pause" , 0) );
        // 上一首
        remoteViews.setOnClickPendingIntent(com.seltavia.R.id.ic_prev,  createPendingIntent( "previous" , 2) );
        // 下一首
        remoteViews.setOnClickPendingIntent(com.seltavia.R.id.ic_next,  createPendingIntent( "next" , 3) );
    }

    private Notification buildNotification(AudioItem audio , boolean isPlaying) {
        LogUtil.info( tag + "<showNotification>playPage>> 通知栏");

        // Tapping the notification body opens MainActivity.
        final Intent toPlay = new Intent( service , MainActivity.class);
        PushAutoTrackHelper.hookIntentGetActivity( service, 0, toPlay , PendingIntent.FLAG_UPDATE_CURRENT);
        final PendingIntent pplay = PendingIntent.getActivity( service, 0, toPlay , PendingIntent.FLAG_UPDATE_CURRENT);
        PushAutoTrackHelper.hookPendingIntentGetActivity( pplay, service, 0, toPlay , PendingIntent.FLAG_UPDATE_CURRENT);

        // The Notification and its channel are built only on the first call. Later calls reuse the
        // object and only swap views in updateRemoteViews.
        if (notification == null ){
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                //Android O以上需要用到createNotificationChannel

                /**创建展示通知的Channel*/
                String channelId = "changtou_notificy_id";
                String channelName = "changtou_notificy_name";
                // Low importance shows the notification without sound or a heads-up popup, and the
                // channel sound is also cleared below.
                int importance = NotificationManager.IMPORTANCE_LOW;
                NotificationChannel channel = new NotificationChannel(channelId, channelName, importance);
                //用来设置通知标记小红点
                channel.setShowBadge(false);
                //不设置通知声音
                channel.setSound(null, null);
                notificationManager.createNotificationChannel(channel);


                // setOngoing(true) stops the user from swiping the notification away while it is
                // posted.
                notification = new Notification.Builder(service, channelId)
                        .setSmallIcon(com.seltavia.R.drawable.notification_logo)
                        .setWhen(System.currentTimeMillis())
                        .setContentIntent(pplay)

                        //显示窄通知
                        .setCustomContentView(getRemoteViews( audio , isPlaying))

                        //显示宽通知
                        .setCustomBigContentView(getRemoteViews( audio , isPlaying))
                        .setOngoing(true)
                        .build();
            }else{

                //Android O以下的版本无需用到 createNotificationChannel
                String  channelId = "changtou_notificy_id";
                // Below Android O the compat builder ignores the channel id.
                NotificationCompat.Builder builder=new NotificationCompat.Builder(service , channelId );
                builder.setSmallIcon( com.seltavia.R.drawable.notification_logo);
                builder.setWhen( System.currentTimeMillis() );
                builder.setContentIntent( pplay );
                // PRIORITY_DEFAULT is 0, so no default sound, vibration or lights are applied.
                builder.setDefaults(Notification.PRIORITY_DEFAULT);
                // -1 is the value of PRIORITY_LOW, which matches the low channel importance used
                // on newer systems.
                builder.setPriority( -1);

                // 窄通知
                builder.setCustomContentView(getRemoteViews( audio , isPlaying));
                // 宽通知
                builder.setCustomBigContentView(getRemoteViews( audio , isPlaying));

                builder.setOngoing(true);
                notification = builder.build();
            }
        }
        // 更新通知栏
        updateRemoteViews(audio , isPlaying);
        return notification;
    }


    /**
     * 更新通知栏
     */
    private void updateRemoteViews( AudioItem audio , boolean isPlaying) {
        LogUtil.debug(tag + "<updateRemoteViews>播放状态》"  + isPlaying );
        // A new RemoteViews on each update keeps its recorded actions from piling up across
        // updates, since every set call on a reused instance would add another action.
        remoteViews = new RemoteViews(service.getPackageName(), com.seltavia.R.layout.layout_custom_notification);
        setUpRemoteViews();
        // Both fields are assigned directly so that notify and the cover target post the fresh
        // views rather than the ones passed to the builder.
        notification.contentView = remoteViews;
        notification.bigContentView = remoteViews;
        // 设置文本
        setTitle(audio.getName() );

        // The title and icon are set before the cover load starts, so the target's later repost
        // carries them.
        setPlayIcon(isPlaying);

        // 设置封面
        loadCover(audio.getImgUrl());

    }


    /**
     * 取消所有通知
     */
    public void cancelAll() {
        LogUtil.debug( tag + "<>cancelAll" );
        if (service != null) {
            // false leaves the foreground but keeps the notification; the cancelAll call below
            // then removes it.
            service.stopForeground(false);
        }
        // 取消所有通知
        if ( notificationManager != null) {
            // This cancels every notification the app has posted, not only notificationId.
            notificationManager.cancelAll();
        }
    }


    public void setService(ChangTouService service) {
        this.service = service;
        if (service != null) {
            notificationManager = (NotificationManager) service.getSystemService(Context.NOTIFICATION_SERVICE);
        }
    }


    /**
     * One id for every post, so each show call replaces the previous notification instead of
     * adding another one.
     */
    private static final int notificationId = 1001;

    public void showPause( AudioItem audio) {
        if (isNotReady(audio))
            return;
        LogUtil.debug( tag + "<>showPause" );

        buildNotification(audio , false);
        // Leaving the foreground with false keeps the paused notification on screen.
        service.stopForeground(false);
        notificationManager.notify( notificationId, notification );
        PushAutoTrackHelper.onNotify( notificationManager , notificationId, notification);
    }

    public void showPlay( AudioItem audio) {
        if (isNotReady(audio))
            return;
        LogUtil.debug( tag + "<>showPlay" );

        buildNotification(audio , true);
        // startForeground needs a notification and posts it under the same id that notify then
        // reuses.
        service.startForeground( notificationId, notification );
        notificationManager.notify( notificationId, notification );
        PushAutoTrackHelper.onNotify( notificationManager , notificationId, notification);
    }

}
