/*
 * Fetches BxkClassData from the customer API as LiveData. One shared instance holds a single
 * ApiService2, and getBxkClasses wraps a request built from the caller's parameters in a
 * NetworkBoundResource and returns its result.
 */
package com.seltavia.repository;

import androidx.lifecycle.LiveData;

import com.seltavia.net.http.ApiService2;
import com.seltavia.net.http.HttpClient;
import com.seltavia.util.UrlBuilder;
import com.seltavia.model.learn.bxk.BxkClassData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.NetworkBoundResource;
import com.seltavia.net.rx_net.model.LiveBaseModel;

import java.util.Map;

public class BxkClassRepository {
    private final ApiService2 service;

    private BxkClassRepository() {
        // The service is bound once to the customer API base URL, so every request from this
        // repository goes there.
        service = HttpClient.getInstance().getRetrofit(UrlBuilder.getCustomerApiUrl())
                .create(ApiService2.class);
    }

    public static BxkClassRepository getInstance() {
        return BxkClassRepository.InstanceHolder.instance;
    }

    private static class InstanceHolder {
        /**
         * The JVM creates this when InstanceHolder is first touched, which is on the first
         * getInstance call, so only one repository is ever built.
         */
        private static final BxkClassRepository instance = new BxkClassRepository();
    }

    public LiveData<LiveResource<BxkClassData>> getBxkClasses(Map<String, Object> params) {
        return new NetworkBoundResource<BxkClassData>() {
            @Override
            protected LiveData<LiveBaseModel<BxkClassData>> loadFromDb() {
                return service.getInsCommunityDetail(
                        HttpClient.getInstance().buildRequestBody(params));
            }
        }.getResult();
    }

}
