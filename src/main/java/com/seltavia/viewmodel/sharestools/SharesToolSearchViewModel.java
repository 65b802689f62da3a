/*
 * Backs a shares-tool search screen with five observable holders: query counts and index data,
 * each in a first and a second variant, plus paged search results. Every load method builds its
 * request, asks ToolsRepository for a LiveData and passes it to one holder's setSource.
 * clearSearch detaches only the search holder's source. The final holders are assigned in the
 * instance initializer, which runs before the constructor body, so they exist before any load
 * method can be called.
 */
package com.seltavia.viewmodel.sharestools;

import android.app.Application;

import com.seltavia.model.shares_tools.ShareToolsSearchData;
import com.seltavia.model.shares_tools.SharesToolIndexData;
import com.seltavia.model.shares_tools.SharesToolQueryCountData;
import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.ToolsRepository;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.viewmodel.live.SwitchableLiveData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SharesToolSearchViewModel extends BaseViewModel {
    private ToolsRepository sharesToolsSource;

    public SharesToolSearchViewModel(Application application) {
        super(application);
        sharesToolsSource = ToolsRepository.getInstance();
    }

    private final SwitchableLiveData<LiveResource<SharesToolQueryCountData>> queryCountData;
    private final SwitchableLiveData<LiveResource<SharesToolIndexData>> indexData;
    /**
     * The second variants share types with the first ones but are filled by different repository
     * calls, getSharesToolQueryCountAlt and getSharesToolIndexAll, so the two sets never overwrite
     * each other.
     */
    private final SwitchableLiveData<LiveResource<SharesToolQueryCountData>> secondQueryCountData;
    private final SwitchableLiveData<LiveResource<SharesToolIndexData>> secondIndexData;
    private final SwitchableLiveData<LiveResource<ShareToolsSearchData>> searchResult;

    public final SwitchableLiveData<LiveResource<SharesToolQueryCountData>> getQueryCountData() {
        return queryCountData;
    }

    public final SwitchableLiveData<LiveResource<SharesToolQueryCountData>> getSecondQueryCountData() {
        return secondQueryCountData;
    }

    public final SwitchableLiveData<LiveResource<SharesToolIndexData>> getIndexData() {
        return indexData;
    }

    public final SwitchableLiveData<LiveResource<SharesToolIndexData>> getSecondIndexData() {
        return secondIndexData;
    }

    public final SwitchableLiveData<LiveResource<ShareToolsSearchData>> getSearchResult() {
        return searchResult;
    }

    /**
     * The caller's list object itself is put under "itemCodes", not a copy.
     */
    public final void loadQueryCount(List<String> itemCodes) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("itemCodes", itemCodes);
        queryCountData.setSource(sharesToolsSource.getSharesToolQueryCount(map));
    }

    public final void loadSecondQueryCount(List<String> itemCodes) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("itemCodes", itemCodes);
        secondQueryCountData.setSource(sharesToolsSource.getSharesToolQueryCountAlt(map));
    }

    public final void loadIndex() {
        indexData.setSource(sharesToolsSource.getSharesToolIndex());
    }

    public final void loadSecondIndex() {
        secondIndexData.setSource(sharesToolsSource.getSharesToolIndexAll());
    }

    /**
     * Only the search holder is affected; the count and index holders keep their sources.
     */
    public final void clearSearch() {
        searchResult.detachSource();
    }

    /**
     * Page number and size are passed through unchecked, so zero or negative values reach the
     * repository as given. The keys are inserted in the order pageNumber, pageSize, search.
     */
    public final void search(String searchKey, int pageNumber, int pageSize) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", pageSize);
        map.put("search", searchKey);
        searchResult.setSource(sharesToolsSource.searchShareTools(map));
    }

    // Uses a page size of 20 when bit 4 of the mask is set.
    public static void search$default(SharesToolSearchViewModel viewModel, String searchKey, int pageNumber, int pageSize, int mask, Object marker) {
        // Value 4 flags the third parameter, pageSize, as omitted. For example, search$default(vm,
        // "abc", 1, 0, 4, null) ends up calling search("abc", 1, 20). Without that flag, the given
        // pageSize is kept.
        if ((mask & 4) != 0) {
            pageSize = 20;
        }

        viewModel.search(searchKey, pageNumber, pageSize);
    }

    {
        // Runs before the constructor body, which is what allows these final fields to be assigned
        // here instead of at their declarations.
        queryCountData = new SwitchableLiveData();
        indexData = new SwitchableLiveData();
        secondQueryCountData = new SwitchableLiveData();
        secondIndexData = new SwitchableLiveData();
        searchResult = new SwitchableLiveData();
    }
}
