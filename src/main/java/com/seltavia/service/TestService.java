/*
 * Android service whose lifecycle callbacks log each step under the "TestService" tag and
 * otherwise defer to the platform. Start commands are first passed to the analytics tracking
 * helper and return START_NOT_STICKY, and binding returns an empty ServiceBinder.
 */
package com.seltavia.service;

import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import com.seltavia.util.LogUtil;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

public class TestService extends Service {

    private String tag = "TestService";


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
        PushAutoTrackHelper.onServiceStartCommand(this, intent, flags, startId);

        LogUtil.debug(tag + "<>onStartCommand>" + startId);
        return Service.START_NOT_STICKY;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        LogUtil.debug(tag + "<>onUnbind");
        return super.onUnbind(intent);
    }

    @Override
    public ComponentName startService(Intent service) {
        LogUtil.debug(tag + "<>startService");
        return super.startService(service);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        LogUtil.debug(tag + "<>onDestroy");
    }


    public class ServiceBinder extends Binder {
    }
}
