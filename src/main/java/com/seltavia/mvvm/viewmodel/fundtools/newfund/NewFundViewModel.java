/*
 * Loads new-fund data for the fund tools screens: the overview, repository detail, fund lists by
 * code or by page, strategies and option permissions. Each of six SwitchableLiveData channels has
 * exactly one loader. Each loader builds an ordered map where parameters are needed, calls one
 * ToolsRepository method, and hands the result to setSource. Unlike NewFundStrategyViewModel, no
 * channel here is shared by two loaders.
 */
package com.seltavia.mvvm.viewmodel.fundtools.newfund;

import android.app.Application;

import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.ToolsRepository;
import com.seltavia.model.fund_tools.newf.FundToolsNewData;
import com.seltavia.model.fund_tools.newf.FundToolsNewDetailData;
import com.seltavia.model.fund_tools.newf.FundToolsNewFundListData;
import com.seltavia.model.fund_tools.newf.FundToolsNewStrategyData;
import com.seltavia.model.shares_tools.FundOptionPermissionListData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.viewmodel.live.SwitchableLiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NewFundViewModel extends BaseViewModel {
    @NotNull
    private final SwitchableLiveData<LiveResource<FundToolsNewData>> newFundLiveData;

    @NotNull
    private final SwitchableLiveData<LiveResource<FundToolsNewFundListData>> fundListLiveData;

    @NotNull
    private final SwitchableLiveData<LiveResource<FundToolsNewDetailData>> detailLiveData;

    @NotNull
    private final SwitchableLiveData<LiveResource<FundToolsNewStrategyData>> strategyLiveData;

    @NotNull
    private final SwitchableLiveData<LiveResource<FundToolsNewFundListData>> pagedFundListLiveData;

    @NotNull
    private final SwitchableLiveData<LiveResource<FundOptionPermissionListData>> permissionLiveData;

    @NotNull
    public final SwitchableLiveData<LiveResource<FundToolsNewData>> getNewFundLiveData() {
        return this.newFundLiveData;
    }

    @NotNull
    public final SwitchableLiveData<LiveResource<FundToolsNewFundListData>> getFundListLiveData() {
        return this.fundListLiveData;
    }

    @NotNull
    public final SwitchableLiveData<LiveResource<FundToolsNewDetailData>> getDetailLiveData() {
        return this.detailLiveData;
    }

    @NotNull
    public final SwitchableLiveData<LiveResource<FundOptionPermissionListData>> getPermissionLiveData() {
        return this.permissionLiveData;
    }

    @NotNull
    public final SwitchableLiveData<LiveResource<FundToolsNewStrategyData>> getStrategyLiveData() {
        return this.strategyLiveData;
    }

    @NotNull
    public final SwitchableLiveData<LiveResource<FundToolsNewFundListData>> getPagedFundListLiveData() {
        return this.pagedFundListLiveData;
    }

    /**
     * Takes no parameters. Calling it again sets a new repository result as the source.
     */
    public final void loadNewFunds() {
        this.newFundLiveData.setSource(this.sharesToolsSource.getFundToolsNew());
    }

    /**
     * The id goes under "repositoryId", and the result arrives on getDetailLiveData.
     */
    public final void loadRepositoryDetail(int repositoryId) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("repositoryId", repositoryId);
        this.detailLiveData.setSource(this.sharesToolsSource.getFundToolsNewDetail(parameters));
    }

    /**
     * The list, or null, is sent under the singular key "itemCode" to getFundToolsNewFundList, and
     * the result arrives on getFundListLiveData.
     */
    public final void loadFundsByCodes(@Nullable List<String> itemCodes) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("itemCode", itemCodes);
        this.fundListLiveData.setSource(this.sharesToolsSource.getFundToolsNewFundList(parameters));
    }

    /**
     * Paging numbers are sent as given, with no default or range check, to
     * getFundToolsNewFundListAll.
     */
    public final void loadPagedFunds(int pageNumber, int pageSize) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("pageNumber", pageNumber);
        parameters.put("pageSize", pageSize);
        this.pagedFundListLiveData.setSource(this.sharesToolsSource.getFundToolsNewFundListAll(parameters));
    }

    /**
     * Sends the same two paging keys as loadPagedFunds, but to getFundToolsNewStrategy, and
     * publishes on strategyLiveData.
     */
    public final void loadStrategies(int pageNumber, int pageSize) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("pageNumber", pageNumber);
        parameters.put("pageSize", pageSize);
        this.strategyLiveData.setSource(this.sharesToolsSource.getFundToolsNewStrategy(parameters));
    }

    /**
     * Needs no parameters. The permission list arrives on getPermissionLiveData.
     */
    public final void loadPermissions() {
        this.permissionLiveData.setSource(this.sharesToolsSource.getFundOptionPermissionList());
    }

    private ToolsRepository sharesToolsSource;

    /**
     * Every final channel read by a getter is assigned here, after the repository, so any loader
     * can run once construction finishes.
     */
    public NewFundViewModel(@NotNull Application application) {
        super(application);
        ToolsRepository mineRepository = ToolsRepository.getInstance();
        this.sharesToolsSource = mineRepository;
        this.fundListLiveData = new SwitchableLiveData<>();
        this.newFundLiveData = new SwitchableLiveData<>();
        this.strategyLiveData = new SwitchableLiveData<>();
        this.pagedFundListLiveData = new SwitchableLiveData<>();
        this.detailLiveData = new SwitchableLiveData<>();
        new SwitchableLiveData<>();
        this.permissionLiveData = new SwitchableLiveData<>();
    }
}
