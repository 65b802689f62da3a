/*
 * Loads the detail of one fund by its code and publishes the result on one SwitchableLiveData.
 * loadFundDetail passes the ToolsRepository result straight to setSource, and the screen observes
 * it through getFundDetailLiveData.
 */
package com.seltavia.mvvm.viewmodel.fundtools;

import android.app.Application;

import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.ToolsRepository;
import com.seltavia.model.fund_tools.FundToolsFundDetailData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.viewmodel.live.SwitchableLiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public final class FundDetailViewModel extends BaseViewModel {
    @NotNull
    private final SwitchableLiveData<LiveResource<FundToolsFundDetailData>> fundDetailLiveData;

    @NotNull
    public final SwitchableLiveData<LiveResource<FundToolsFundDetailData>> getFundDetailLiveData() {
        return this.fundDetailLiveData;
    }

    /**
     * A null fundCode is not checked here and is handed to the repository as it is. Each call
     * gives the LiveData a new source.
     */
    public final void loadFundDetail(@Nullable String fundCode) {
        this.fundDetailLiveData.setSource(this.sharesToolsSource.getFundToolsFundDetail(fundCode));
    }

    private ToolsRepository sharesToolsSource;

    /**
     * The repository and LiveData are both assigned here, so loadFundDetail can be called on any
     * constructed instance.
     */
    public FundDetailViewModel(@NotNull Application application) {
        super(application);
        ToolsRepository mineRepository = ToolsRepository.getInstance();
        this.sharesToolsSource = mineRepository;
        this.fundDetailLiveData = new SwitchableLiveData<>();
    }
}
