/*
 * Runs fund searches through ToolsRepository and exposes the results on one SwitchableLiveData.
 * searchFunds sets a new source for each search key, and clearSearch calls detachSource on the
 * same LiveData. The screen observes both through getSearchLiveData.
 */
package com.seltavia.mvvm.viewmodel.fundtools;

import android.app.Application;

import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.ToolsRepository;
import com.seltavia.model.fund_tools.FundToolsSearchData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.viewmodel.live.SwitchableLiveData;

import org.jetbrains.annotations.NotNull;

public final class FundSearchViewModel extends BaseViewModel {
    @NotNull
    private final SwitchableLiveData<LiveResource<FundToolsSearchData>> searchLiveData;

    @NotNull
    public final SwitchableLiveData<LiveResource<FundToolsSearchData>> getSearchLiveData() {
        return this.searchLiveData;
    }

    /**
     * The key is passed as it is, with no trimming or empty check, so an empty string still starts
     * a repository request.
     */
    public final void searchFunds(@NotNull String searchKey) {
        this.searchLiveData.setSource(this.sharesToolsSource.searchFundTools(searchKey));
    }

    /**
     * Works on the same LiveData that searchFunds feeds, so it is meant to be called between or
     * after searches.
     */
    public final void clearSearch() {
        this.searchLiveData.detachSource();
    }

    private ToolsRepository sharesToolsSource;

    public FundSearchViewModel(@NotNull Application application) {
        super(application);
        ToolsRepository mineRepository = ToolsRepository.getInstance();
        this.sharesToolsSource = mineRepository;
        this.searchLiveData = new SwitchableLiveData<>();
    }
}
