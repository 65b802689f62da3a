/*
 * Callback for network changes: a new NetType, or no network available.
 */
package com.seltavia.net.route;

public interface NetStateListener {

    void onNetTypeChanged(NetType netType);

    void onNetUnavailable();
}
