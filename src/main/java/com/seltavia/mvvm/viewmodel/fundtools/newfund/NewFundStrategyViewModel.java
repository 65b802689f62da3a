/*
 * Backs the fund strategy screens with nine SwitchableLiveData channels, all fed from one
 * ToolsRepository. Each loader builds an ordered parameter map, calls one repository method, and
 * passes the result to setSource on its channel. loadItemFunds and loadStrategyFunds share
 * itemFundListLiveData. The static ...Default helpers replace pageSize with 20 when their mask bit
 * is set, then call the matching loader.
 */
package com.seltavia.mvvm.viewmodel.fundtools.newfund;

import android.app.Application;

import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.ToolsRepository;
import com.seltavia.model.fund_tools.newf.FundToolsNewFundListData;
import com.seltavia.model.fund_tools.newf.FundToolsNewSearchData;
import com.seltavia.model.fund_tools.newf.FundToolsNewStrategyData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.viewmodel.live.SwitchableLiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class NewFundStrategyViewModel extends BaseViewModel {
    @NotNull
    private final SwitchableLiveData<LiveResource<FundToolsNewFundListData>> pagedFundListLiveData;

    @NotNull
    public final SwitchableLiveData<LiveResource<FundToolsNewFundListData>> getPagedFundListLiveData() {
        return this.pagedFundListLiveData;
    }

    /**
     * Paging values are sent as given, with no range check, so zero or negative numbers reach the
     * repository unchanged.
     */
    public final void loadPagedFunds(int pageNumber, int pageSize) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("pageNumber", pageNumber);
        parameters.put("pageSize", pageSize);
        this.pagedFundListLiveData.setSource(this.sharesToolsSource.getFundToolsNewFundListAll(parameters));
    }

    /**
     * Only the paged list channel is touched. The other eight keep their sources.
     */
    public final void clearPagedFunds() {
        this.pagedFundListLiveData.detachSource();
    }

    // Default-argument form: bit 2 of the mask selects the default page size of 20.
    public static void loadPagedFundsDefault(NewFundStrategyViewModel viewModel, int pageNumber, int pageSize, int mask, Object marker) {
        // With mask 2 or 3, pageSize becomes 20 whatever the caller passed. With mask 0 or 1, the
        // test 1 & 2 is 0, so the caller's pageSize is kept.
        if ((mask & 2) != 0) {
            pageSize = 20;
        }

        viewModel.loadPagedFunds(pageNumber, pageSize);
    }

    @NotNull
    private final SwitchableLiveData<LiveResource<FundToolsNewFundListData>> fundListLiveData;
    @NotNull
    private final SwitchableLiveData<LiveResource<Object>> fundCodeQueryLiveData;

    @NotNull
    public final SwitchableLiveData<LiveResource<FundToolsNewFundListData>> getFundListLiveData() {
        return this.fundListLiveData;
    }

    @NotNull
    public final SwitchableLiveData<LiveResource<Object>> getFundCodeQueryLiveData() {
        return this.fundCodeQueryLiveData;
    }

    /**
     * Sends the code under "fundCode" to getFundToolsAction. loadFundQuery sends the same key to a
     * different repository method and publishes on a separate channel, so the two results never
     * mix.
     */
    public final void loadFundCodeQuery(@NotNull String fundCode) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("fundCode", fundCode);
        this.fundCodeQueryLiveData.setSource(this.sharesToolsSource.getFundToolsAction(parameters));
    }

    @NotNull
    private final SwitchableLiveData<LiveResource<Object>> fundQueryLiveData;

    @NotNull
    public final SwitchableLiveData<LiveResource<Object>> getFundQueryLiveData() {
        return this.fundQueryLiveData;
    }

    /**
     * Same map shape as loadFundCodeQuery, but it calls getFundToolsNewOperation and publishes on
     * fundQueryLiveData.
     */
    public final void loadFundQuery(@NotNull String fundCode) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("fundCode", fundCode);
        this.fundQueryLiveData.setSource(this.sharesToolsSource.getFundToolsNewOperation(parameters));
    }

    @NotNull
    private final SwitchableLiveData<LiveResource<Object>> strategyQueryLiveData;

    @NotNull
    public final SwitchableLiveData<LiveResource<Object>> getStrategyQueryLiveData() {
        return this.strategyQueryLiveData;
    }

    /**
     * The id is boxed into the map under "strategyId", and the repository result goes to the
     * strategy query channel.
     */
    public final void loadStrategyQuery(int strategyId) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("strategyId", strategyId);
        this.strategyQueryLiveData.setSource(this.sharesToolsSource.getFundToolsNewCheck(parameters));
    }

    /**
     * The whole list, or null, is stored under the singular key "itemCode". Results share
     * itemFundListLiveData with loadStrategyFunds, so an observer of getItemFundListLiveData
     * receives results from either call and must track which one it issued.
     */
    public final void loadItemFunds(@Nullable List<String> itemCodes) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("itemCode", itemCodes);
        this.itemFundListLiveData.setSource(this.sharesToolsSource.getFundToolsNewFundList(parameters));
    }

    @NotNull
    private final SwitchableLiveData<LiveResource<FundToolsNewFundListData>> itemFundListLiveData;
    @NotNull
    private final SwitchableLiveData<LiveResource<FundToolsNewStrategyData>> strategyListLiveData;

    @NotNull
    public final SwitchableLiveData<LiveResource<FundToolsNewFundListData>> getItemFundListLiveData() {
        return this.itemFundListLiveData;
    }

    @NotNull
    public final SwitchableLiveData<LiveResource<FundToolsNewStrategyData>> getStrategyListLiveData() {
        return this.strategyListLiveData;
    }

    /**
     * Publishes on strategyListLiveData. The pagedFundList loader above sends the same two keys
     * but to a different repository method.
     */
    public final void loadStrategies(int pageNumber, int pageSize) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("pageNumber", pageNumber);
        parameters.put("pageSize", pageSize);
        this.strategyListLiveData.setSource(this.sharesToolsSource.getFundToolsNewStrategy(parameters));
    }

    // Default-argument form: bit 2 of the mask selects the default page size of 20.
    public static void loadStrategiesDefault(NewFundStrategyViewModel viewModel, int pageNumber, int pageSize, int mask, Object marker) {
        // Works like loadPagedFundsDefault: mask 2 forces pageSize 20, and mask 0 keeps the passed
        // value.
        if ((mask & 2) != 0) {
            pageSize = 20;
        }

        viewModel.loadStrategies(pageNumber, pageSize);
    }

    @NotNull
    private final SwitchableLiveData<LiveResource<Object>> saveStrategyLiveData;

    @NotNull
    public final SwitchableLiveData<LiveResource<Object>> getSaveStrategyLiveData() {
        return this.saveStrategyLiveData;
    }

    @NotNull
    private final SwitchableLiveData<LiveResource<FundToolsNewSearchData>> searchLiveData;

    @NotNull
    public final SwitchableLiveData<LiveResource<FundToolsNewSearchData>> getSearchLiveData() {
        return this.searchLiveData;
    }

    /**
     * The map holds "itemCode" first, then "strategyName". Both may be null and are stored as null
     * values, and the repository result goes to the save channel.
     */
    public final void saveStrategy(@Nullable String strategyName, @Nullable List<String> itemCodes) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("itemCode", itemCodes);
        parameters.put("strategyName", strategyName);
        this.saveStrategyLiveData.setSource(this.sharesToolsSource.getFundToolsOperation(parameters));
    }

    /**
     * The search text is added last under the key "data", after the paging values. For example,
     * ("abc", 1, 20) becomes {pageNumber=1, pageSize=20, data=abc}.
     */
    public final void searchFunds(@NotNull String searchKey, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("pageNumber", pageNumber);
        parameters.put("pageSize", pageSize);
        parameters.put("data", searchKey);
        this.searchLiveData.setSource(this.sharesToolsSource.searchFundToolsNew(parameters));
    }

    // Default-argument form: bit 4 of the mask selects the default page size of 20.
    public static void searchFundsDefault(NewFundStrategyViewModel viewModel, String searchKey, int pageNumber, int pageSize, int mask, Object marker) {
        // pageSize is the third argument after searchKey and pageNumber, so its flag is 4, not the
        // 2 used by the two-argument loaders. Mask 4 forces 20, while mask 2 leaves pageSize as
        // passed because 2 & 4 is 0.
        if ((mask & 4) != 0) {
            pageSize = 20;
        }

        viewModel.searchFunds(searchKey, pageNumber, pageSize);
    }

    /**
     * Sends strategyId, pageNumber and pageSize to getFundToolsNewFundListByType and publishes on
     * the channel that loadItemFunds also uses.
     */
    public final void loadStrategyFunds(int strategyId, int pageNumber, int pageSize) {
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("strategyId", strategyId);
        parameters.put("pageNumber", pageNumber);
        parameters.put("pageSize", pageSize);
        this.itemFundListLiveData.setSource(this.sharesToolsSource.getFundToolsNewFundListByType(parameters));
    }

    private ToolsRepository sharesToolsSource;

    /**
     * All nine final channels are created here, before any loader or getter can be reached. The
     * repository is set first because every loader reads it.
     */
    public NewFundStrategyViewModel(@NotNull Application application) {
        super(application);
        ToolsRepository mineRepository = ToolsRepository.getInstance();
        this.sharesToolsSource = mineRepository;
        this.fundListLiveData = new SwitchableLiveData<>();
        this.itemFundListLiveData = new SwitchableLiveData<>();
        this.pagedFundListLiveData = new SwitchableLiveData<>();
        this.searchLiveData = new SwitchableLiveData<>();
        this.saveStrategyLiveData = new SwitchableLiveData<>();
        this.fundQueryLiveData = new SwitchableLiveData<>();
        this.fundCodeQueryLiveData = new SwitchableLiveData<>();
        this.strategyListLiveData = new SwitchableLiveData<>();
        this.strategyQueryLiveData = new SwitchableLiveData<>();
    }
}
