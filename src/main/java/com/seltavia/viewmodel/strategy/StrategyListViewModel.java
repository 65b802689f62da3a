/*
 * Loads a strategy list into one observable holder backed by the StrategyRepository singleton.
 * getStrategyList exposes the holder, and loadStrategyList takes no arguments. It sets the
 * repository's LiveData as that holder's source.
 */
package com.seltavia.viewmodel.strategy;

import android.app.Application;

import com.seltavia.model.private_school.StrategyListData;
import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.StrategyRepository;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.viewmodel.live.SwitchableLiveData;

/**
 * 投资攻略
 */
public class StrategyListViewModel extends BaseViewModel {
    private SwitchableLiveData<LiveResource<StrategyListData>> strategyList = new SwitchableLiveData<>();
    private final StrategyRepository strategySource = StrategyRepository.getInstance();

    public SwitchableLiveData<LiveResource<StrategyListData>> getStrategyList() {
        return strategyList;
    }

    public StrategyListViewModel(Application application) {
        super(application);
        new SwitchableLiveData<>();
        new SwitchableLiveData<>();
    }

    /**
     * Builds no request map; the repository call alone decides what list is returned.
     */
    public void loadStrategyList() {
        strategyList.setSource(strategySource.getStrategyList());
    }


}
