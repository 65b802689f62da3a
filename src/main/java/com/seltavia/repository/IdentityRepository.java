/*
 * Exposes identity status as LiveData. One shared instance owns an ApiService2 aimed at the equity
 * URL, and getIdentityStatus sends a request with no parameters and wraps its response in a
 * NetworkBoundResource.
 */
package com.seltavia.repository;

import androidx.lifecycle.LiveData;

import com.seltavia.net.http.ApiService2;
import com.seltavia.net.http.HttpClient;
import com.seltavia.util.UrlBuilder;
import com.seltavia.model.user.equity.IdentityStatusData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.NetworkBoundResource;
import com.seltavia.net.rx_net.model.LiveBaseModel;

public class IdentityRepository {
    private final ApiService2 service;

    private IdentityRepository() {
        service = HttpClient.getInstance().getRetrofit(UrlBuilder.getKeepEquityUrl())
                .create(ApiService2.class);
    }

    public static IdentityRepository getInstance() {
        return IdentityRepository.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        private static final IdentityRepository instance = new IdentityRepository();
    }

    /**
     * Each call creates a new NetworkBoundResource and returns its getResult LiveData, so callers
     * do not share one stream.
     */
    public LiveData<LiveResource<IdentityStatusData>> getIdentityStatus() {
        return new NetworkBoundResource<IdentityStatusData>() {
            @Override
            protected LiveData<LiveBaseModel<IdentityStatusData>> loadFromDb() {
                return service.getIdentityList();
            }

        }.getResult();
    }
}
