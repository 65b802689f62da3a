/*
 * Builds filter requests for a fund list and publishes the repository's result on one
 * SwitchableLiveData. Each call to loadFundList packs the filter and paging values into a
 * parameter map, passes the map to ToolsRepository, and sets the result as the new source.
 */
package com.seltavia.mvvm.viewmodel.fundtools;

import android.app.Application;

import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.ToolsRepository;
import com.seltavia.model.fund_tools.FundToolsFundData;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.viewmodel.live.SwitchableLiveData;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class FundFilterViewModel extends BaseViewModel {
    @NotNull
    private final SwitchableLiveData<LiveResource<FundToolsFundData>> fundListLiveData;

    @NotNull
    public final SwitchableLiveData<LiveResource<FundToolsFundData>> getFundListLiveData() {
        return this.fundListLiveData;
    }

    public final void loadFundList(@NotNull String fundType, @Nullable List<String> itemCodes, int pageNumber, int pageSize) {
        // LinkedHashMap keeps insertion order, so the map always lists fundType, itemCodes,
        // pageNumber, pageSize. For example, ("A", null, 1, 20) becomes {fundType=A,
        // itemCodes=null, pageNumber=1, pageSize=20}. A null itemCodes is stored as a null value,
        // not left out.
        Map<String, Object> parameters = new LinkedHashMap<>();
        parameters.put("fundType", fundType);
        parameters.put("itemCodes", itemCodes);
        parameters.put("pageNumber", pageNumber);
        parameters.put("pageSize", pageSize);
        this.fundListLiveData.setSource(this.sharesToolsSource.getFundToolsFund(parameters));
    }

    private ToolsRepository sharesToolsSource;

    /**
     * Both fields are set before any loader can run. The LiveData is final, so it must be assigned
     * here.
     */
    public FundFilterViewModel(@NotNull Application application) {
        super(application);
        ToolsRepository mineRepository = ToolsRepository.getInstance();
        this.sharesToolsSource = mineRepository;
        this.fundListLiveData = new SwitchableLiveData<>();
    }
}
