/*
 * Android service that puts itself in the foreground each time it receives a start command. On
 * Android O and later it creates a high-importance notification channel and calls startForeground
 * with a notification built on that channel, id 10. On every API level it then registers itself
 * with PlaybackNotifier. Binding returns an empty ServiceBinder, and the other lifecycle callbacks
 * only log. Returning START_NOT_STICKY means the system does not restart the service after killing
 * it unless new start intents are pending.
 */
package com.seltavia.service;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.graphics.Color;
import android.os.Binder;
import android.os.Build;
import android.os.IBinder;

import com.seltavia.audio.PlaybackNotifier;
import com.seltavia.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class ChangTouService extends Service {

    private String tag = "ChangTouService";


    @Override
    public IBinder onBind(Intent intent) {
        LogUtil.debug(tag + "<>onBind");
        return new ServiceBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();

        LogUtil.debug(tag + "<>onCreate");
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Passes the start command to the analytics SDK's tracking helper before the service's own
        // work.
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);

        LogUtil.debug(tag + "<>onStartCommand>" + startId);
        // Runs on every start command. A service launched through startForegroundService on O and
        // later must call startForeground soon after, or the system stops the app.
        initForegroundNotification();
        return Service.START_NOT_STICKY;
    }

    private void initForegroundNotification(){
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            LogUtil.debug(tag + "<>onCreate>" +"启动了前台进程");
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                // Creating a channel again with the same id on later starts does not add a
                // duplicate. The id must match the one given to the Notification.Builder below.
                NotificationChannel channel = new NotificationChannel(
                        "com.primedu.cn",
                        "Channel One",
                        NotificationManager.IMPORTANCE_HIGH);
                // Configure the notification channel.
                channel.enableLights(true);
                channel.setLightColor(Color.RED);
                channel.setShowBadge(true);
                channel.setLockscreenVisibility(Notification.VISIBILITY_PUBLIC);

                NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
                notificationManager.createNotificationChannel(channel);
            }
            // The builder sets no title or text, so only the channel settings shape what is shown.
            Notification notification = new Notification.Builder(this, "com.primedu.cn").build();
            startForeground(10, notification);
        }

        // This sits outside the version check, so on releases before O the service is registered
        // with the notifier without being in the foreground.
        PlaybackNotifier.getInstance().setService(this);
    }


    @Override
    public void onStart(Intent intent, int startId) {
        PushAutoTrackHelper.onServiceStart(this, intent, startId);

        super.onStart(intent, startId);
        LogUtil.debug(tag + "<>onStart>" + startId);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug(tag + "<>onDestroy");
    }


    /**
     * Has no members, so a bound client gets nothing callable through it.
     */
    public class ServiceBinder extends Binder {
    }
}
