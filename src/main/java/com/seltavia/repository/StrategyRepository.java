/*
 * Loads the strategy zone list as LiveData. One shared instance holds an ApiService2 bound to the
 * shares tool URL, and getStrategyList wraps that service's parameterless request in a
 * NetworkBoundResource.
 */
package com.seltavia.repository;

import androidx.lifecycle.LiveData;

import com.seltavia.net.http.ApiService2;
import com.seltavia.net.http.HttpClient;
import com.seltavia.util.UrlBuilder;
import com.seltavia.model.private_school.StrategyListData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.NetworkBoundResource;
import com.seltavia.net.rx_net.model.LiveBaseModel;

public class StrategyRepository {
    private final ApiService2 service;

    private StrategyRepository() {
        // Only this service is stored in a field, and it is the one getStrategyList calls.
        service = HttpClient.getInstance().getRetrofit(UrlBuilder.getSharesToolUrl())
                .create(ApiService2.class);
        // Created but never used.
        ApiService2 interaction = HttpClient.getInstance().getRetrofit(UrlBuilder.getCustomerApiUrl())
                .create(ApiService2.class);
    }

    public static StrategyRepository getInstance() {
        return InstanceHolder.instance;
    }

    private static class InstanceHolder {
        /**
         * The JVM creates this lazily, on the first getInstance call.
         */
        private static final StrategyRepository instance = new StrategyRepository();
    }



    public LiveData<LiveResource<StrategyListData>> getStrategyList() {
        return new NetworkBoundResource<StrategyListData>() {
            @Override
            protected LiveData<LiveBaseModel<StrategyListData>> loadFromDb() {
                // No parameters are sent, and each getStrategyList call starts a fresh resource.
                return service.getStrategyZoneList();
            }
        }.getResult();
    }
}
