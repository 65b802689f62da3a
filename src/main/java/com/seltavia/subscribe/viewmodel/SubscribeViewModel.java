/*
 * Holds the subscription screen's state in two SwitchableLiveData fields that the screen observes.
 * Two methods point these fields at new requests from the shared SubscribeRepository: one loads
 * the option list and one changes a single subscription.
 */
package com.seltavia.subscribe.viewmodel;

import android.app.Application;

import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.SubscribeRepository;
import com.seltavia.model.subscribe.SubscribeOptionListData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.viewmodel.live.SwitchableLiveData;

import java.util.HashMap;
import java.util.Map;

public class SubscribeViewModel extends BaseViewModel {

    /**
     * The getters always return these same objects, so observers can attach once, before any load.
     */
    private SwitchableLiveData<LiveResource<SubscribeOptionListData>>
            subscribeOptions = new SwitchableLiveData<>();
    private SwitchableLiveData<LiveResource<Object>> subscribeState = new SwitchableLiveData<>();
    private final SubscribeRepository repository;

    public SubscribeViewModel(Application application) {
        super(application);
        repository = SubscribeRepository.getInstance();
    }

    public SwitchableLiveData<LiveResource<Object>> getSubscribeState() {
        return subscribeState;
    }

    public SwitchableLiveData<LiveResource<SubscribeOptionListData>> getSubscribeOptions() {
        return subscribeOptions;
    }

    public void loadSubscribeOptions() {
        subscribeOptions.setSource(repository.getSubscribeOptionList());
    }

    public void updateSubscribeState(int id, boolean state) {
        Map<String, Object> params = new HashMap<>();
        params.put("subscriptionId", id);
        // The flag is sent as a number: true becomes state 1 and false becomes 0, and the id goes
        // under subscriptionId.
        params.put("state", state ? 1 : 0);
        subscribeState.setSource(repository.submitSubscribe(params));
    }

}
