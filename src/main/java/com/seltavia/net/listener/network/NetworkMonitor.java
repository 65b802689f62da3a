/*
 * Single shared monitor that watches connectivity. On API 21 and later it uses a NetworkCallback
 * registered with ConnectivityManager; below that it uses a broadcast receiver for
 * CONNECTIVITY_ACTION. register and unregister pass observer objects to whichever of the two init
 * created. init must run first: before it, both fields are null and the stored context is missing.
 * NetworkUtils also reads that context.
 */
package com.seltavia.net.listener.network;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.net.NetworkRequest;
import android.os.Build;

import com.seltavia.core.net.listener.network.callback.NetworkCallback;
import com.seltavia.net.lazy.LazyValue;
import com.seltavia.net.rx_net.listener.network.receiver.NetworkStateReceiverWithAnno;

public class NetworkMonitor {

    /**
     * Set by init and read back through getContext by NetworkUtils and by init itself.
     */
    private Context context;
    private NetworkStateReceiverWithAnno receiver;
    private NetworkCallback networkCallback;

    private NetworkMonitor() {
    }

    /**
     * The single instance comes from this LazyValue's create().
     */
    private static final LazyValue<NetworkMonitor> instance = new LazyValue<NetworkMonitor>() {
        @Override
        protected NetworkMonitor create() {
            return new NetworkMonitor();
        }
    };

    public static NetworkMonitor getInstance() {
        return instance.get();
    }

    // 如果 API level >= 21，使用 ConnectivityManager.NetworkCallback
    private boolean isLollipopOrLater() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP;
    }

    public Context getContext() {
        return this.context;
    }

    @SuppressLint("MissingPermission")
    public void init(Context context) {
        this.context = context;
        if (isLollipopOrLater()) {
            networkCallback = new NetworkCallback();
            final NetworkRequest request = new NetworkRequest.Builder().build();
            // Reads the context through the singleton. This is the context just stored when init
            // is called on the shared instance.
            ConnectivityManager connectivityManager =
                    (ConnectivityManager) NetworkMonitor.getInstance().getContext().getSystemService(Context.CONNECTIVITY_SERVICE);
            // If the service is missing, no callback is registered, but networkCallback still
            // exists, so register and unregister keep working.
            if (connectivityManager != null) {
                connectivityManager.registerNetworkCallback(request, networkCallback);
            }
        } else {
            receiver = new NetworkStateReceiverWithAnno();
            IntentFilter filter = new IntentFilter();
            filter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
            // The receiver is registered on the context passed to init.
            context.registerReceiver(receiver, filter);
        }
    }

    /**
     * Uses the same API check as init, so it reaches the object init created. Calling it before
     * init fails on a null field.
     */
    public void register(Object object) {
        if (isLollipopOrLater()) {
            networkCallback.register(object);
        } else {
            receiver.register(object);
        }
    }

    public void unregister(Object object) {
        if (isLollipopOrLater()) {
            networkCallback.unregister(object);
        } else {
            receiver.unregister(object);
        }
    }
}
