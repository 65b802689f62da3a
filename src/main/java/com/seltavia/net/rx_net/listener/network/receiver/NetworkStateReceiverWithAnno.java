/*
 * Keeps its own object-to-routes map but reuses NetworkCallback's static scan and dispatch, so
 * annotated methods are found and called the same way whichever path delivers the change.
 */
package com.seltavia.net.rx_net.listener.network.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.seltavia.core.net.listener.network.callback.NetworkCallback;
import com.seltavia.net.listener.network.NetworkUtils;
import com.seltavia.net.route.NetType;
import com.seltavia.net.route.RouteInfo;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The broadcast form of {@link NetworkCallback} for systems before API 21: on a connectivity
 * broadcast it calls the registered objects' {@code @RequiresNetType} methods.
 */
public class NetworkStateReceiverWithAnno extends BroadcastReceiver {

    private final Map<Object, List<RouteInfo>> routes = new ConcurrentHashMap<>();

    public void register(Object object) {
        // As in NetworkCallback, registering the same object a second time keeps its first routes.
        if (object != null && !routes.containsKey(object)) {
            routes.put(object, NetworkCallback.findRoutes(object));
        }
    }

    public void unregister(Object object) {
        if (object != null) {
            routes.remove(object);
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // A null intent or any action other than the connectivity change is ignored.
        if (intent != null && ConnectivityManager.CONNECTIVITY_ACTION.equals(intent.getAction())) {
            // The broadcast itself is not read for up or down, so connectivity is queried here:
            // when not connected NONE is posted, and otherwise the current network type.
            NetworkCallback.post(routes, NetworkUtils.isNetworkConnected() ? NetworkUtils.getNetworkType() : NetType.NONE);
        }
    }
}
