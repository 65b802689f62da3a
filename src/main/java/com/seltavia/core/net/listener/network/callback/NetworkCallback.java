/*
 * Maps each registered object to the annotated methods that reflection finds on its class, and
 * forwards system network events to them. onAvailable and onLost turn the event into a NetType,
 * and the static post invokes each stored route whose type is AUTO or equals that type. The static
 * helpers are shared with the broadcast receiver, which keeps its own map.
 */
package com.seltavia.core.net.listener.network.callback;

import android.net.ConnectivityManager;
import android.net.Network;

import com.seltavia.net.listener.network.NetworkUtils;
import com.seltavia.net.route.NetType;
import com.seltavia.net.route.RequiresNetType;
import com.seltavia.net.route.RouteInfo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Tells registered objects of network changes: each method of theirs annotated with
 * {@link RequiresNetType} is called when the network becomes that type (AUTO: any change, NONE:
 * lost). The method takes no argument or the new {@link NetType}.
 */
public class NetworkCallback extends ConnectivityManager.NetworkCallback {

    private final Map<Object, List<RouteInfo>> routes = new ConcurrentHashMap<>();

    public void register(Object object) {
        // An object that is already present keeps its first scan, so registering it again neither
        // rescans nor duplicates its routes.
        if (object != null && !routes.containsKey(object)) {
            routes.put(object, findRoutes(object));
        }
    }

    public void unregister(Object object) {
        if (object != null) {
            routes.remove(object);
        }
    }

    @Override
    public void onAvailable(Network network) {
        post(NetworkUtils.getNetworkType());
    }

    @Override
    public void onLost(Network network) {
        post(NetType.NONE);
    }

    public void post(NetType netType) {
        post(routes, netType);
    }

    public static List<RouteInfo> findRoutes(Object object) {
        List<RouteInfo> list = new ArrayList<>();
        // getDeclaredMethods returns only methods declared on the object's own class, so annotated
        // methods inherited from a superclass are not found. Private ones are found, and
        // setAccessible lets them be invoked.
        for (Method method : object.getClass().getDeclaredMethods()) {
            RequiresNetType annotation = method.getAnnotation(RequiresNetType.class);
            if (annotation != null) {
                method.setAccessible(true);
                list.add(new RouteInfo(object.getClass(), annotation.netType(), method));
            }
        }
        return list;
    }

    public static void post(Map<Object, List<RouteInfo>> routes, NetType netType) {
        for (Map.Entry<Object, List<RouteInfo>> entry : routes.entrySet()) {
            for (RouteInfo route : entry.getValue()) {
                if (route.getNetType() == NetType.AUTO || route.getNetType() == netType) {
                    try {
                        Method method = route.getMethod();
                        // A method with no parameters is called bare, and any other method gets
                        // the new type as its one argument.
                        if (method.getParameterTypes().length == 0) {
                            method.invoke(entry.getKey());
                        } else {
                            method.invoke(entry.getKey(), netType);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }
}
