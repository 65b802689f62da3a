/*
 * Gives callers LiveData streams for the subscription option list and for submitting subscription
 * changes, through one lazily built singleton. Each public method wraps a single ApiService2 call
 * in an anonymous NetworkBoundResource whose loadFromDb override makes the request, then returns
 * that resource's getResult stream.
 */
package com.seltavia.repository;

import androidx.lifecycle.LiveData;

import com.seltavia.net.http.ApiService2;
import com.seltavia.net.http.HttpClient;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.NetworkBoundResource;
import com.seltavia.net.rx_net.model.LiveBaseModel;
import com.seltavia.util.UrlBuilder;
import com.seltavia.model.subscribe.SubscribeOptionListData;

import java.util.Map;

public class SubscribeRepository {

    private final ApiService2 api;

    private SubscribeRepository() {
        // Retrofit builds the ApiService2 proxy against the customer API base URL, so both calls
        // in this class go to that host.
        api = HttpClient.getInstance().getRetrofit(UrlBuilder.getCustomerApiUrl()).create(ApiService2.class);
    }

    public static SubscribeRepository getInstance() {
        return InstanceHolder.instance;
    }

    public LiveData<LiveResource<SubscribeOptionListData>> getSubscribeOptionList() {

        return new NetworkBoundResource<SubscribeOptionListData>() {

            @Override
            protected LiveData<LiveBaseModel<SubscribeOptionListData>> loadFromDb() {
                return api.getSubscribeOptionList();
            }
        }.getResult();
    }

    /**
     * The map is captured by reference, not copied, and only becomes a request body when
     * buildRequestBody runs inside loadFromDb.
     */
    public LiveData<LiveResource<Object>> submitSubscribe(final Map<String, Object> map) {
        return new NetworkBoundResource<Object>() {
            @Override
            protected LiveData<LiveBaseModel<Object>> loadFromDb() {
                return api.updateSubscribeStateByType(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * Holder idiom: the JVM initializes this nested class once, on the first getInstance call, so
     * every caller shares one repository.
     */
    private static class InstanceHolder {
        private final static SubscribeRepository instance = new SubscribeRepository();
    }
}
