/*
 * Broadcast receiver that turns connectivity-change broadcasts into calls on one NetStateListener.
 * On each matching broadcast it reads the network type and connection state through NetworkUtils.
 * It then reports either the new type or that the network is unavailable. setListener must be
 * called first, or events are dropped.
 */
package com.seltavia.net.rx_net.listener.network.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.seltavia.net.listener.network.NetworkUtils;
import com.seltavia.net.route.NetStateListener;
import com.seltavia.net.route.NetType;
import com.sensorsdata.analytics.android.sdk.aop.push.PushAutoTrackHelper;

/**
 * 网络状态广播接收者
 */
public class NetworkStateReceiver extends BroadcastReceiver {
    private NetStateListener listener;
    private NetType networkType = NetType.NONE;

    public void setListener(NetStateListener listener) {
        this.listener = listener;
    }

    @Override public void onReceive(Context context, Intent intent) {
        // Runs before the intent checks, so tracking sees every broadcast, including null or
        // action-less ones.
        PushAutoTrackHelper.onBroadcastReceiver(this, context, intent);
        if (intent == null || intent.getAction() == null) {
            return;
        }
        if (intent.getAction().equals(ConnectivityManager.CONNECTIVITY_ACTION)) {
            networkType = NetworkUtils.getNetworkType();
            if(NetworkUtils.isNetworkConnected()){
                if(listener != null){
                    listener.onNetTypeChanged(networkType);
                }
            }else{
                if(listener != null){
                    listener.onNetUnavailable();
                }
            }
        }
    }
}
