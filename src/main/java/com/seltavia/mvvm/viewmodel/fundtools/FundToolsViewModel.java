/*
 * Loads the fund tools overview from ToolsRepository with no parameters. loadFunds sets the
 * repository result as the source of the one SwitchableLiveData that the screen reads through
 * getFundLiveData.
 */
package com.seltavia.mvvm.viewmodel.fundtools;

import android.app.Application;

import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.ToolsRepository;
import com.seltavia.model.fund_tools.FundToolsData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.viewmodel.live.SwitchableLiveData;

import org.jetbrains.annotations.NotNull;

public final class FundToolsViewModel extends BaseViewModel {
    @NotNull
    private final SwitchableLiveData<LiveResource<FundToolsData>> fundLiveData;

    @NotNull
    public final SwitchableLiveData<LiveResource<FundToolsData>> getFundLiveData() {
        return this.fundLiveData;
    }

    /**
     * Each call sets a new repository result as the source, so calling it again requests the data
     * again.
     */
    public final void loadFunds() {
        this.fundLiveData.setSource(this.sharesToolsSource.getFundTools());
    }

    private ToolsRepository sharesToolsSource;

    public FundToolsViewModel(@NotNull Application application) {
        super(application);
        ToolsRepository mineRepository = ToolsRepository.getInstance();
        this.sharesToolsSource = mineRepository;
        this.fundLiveData = new SwitchableLiveData<>();
    }
}
