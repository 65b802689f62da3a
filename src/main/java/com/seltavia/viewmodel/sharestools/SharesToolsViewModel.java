/*
 * Holds the same seven observable holders as the home view model, but each is filled by a
 * different ToolsRepository call, and the user's shares are loaded page by page instead of by user
 * id. Every load method builds a LinkedHashMap request, asks the repository for a LiveData and
 * passes it to one holder's setSource. loadListIndex and createIndex add the current user id from
 * UserSession. The holders are initialized at their declarations, so they exist before the
 * constructor body runs.
 */
package com.seltavia.viewmodel.sharestools;

import android.app.Application;

import com.seltavia.model.shares_tools.SharesToolListIndexData;
import com.seltavia.model.shares_tools.SharesToolMySharesData;
import com.seltavia.model.shares_tools.SharesToolShareListData;
import com.seltavia.mvvm.BaseViewModel;
import com.seltavia.repository.ToolsRepository;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.util.UserSession;
import com.seltavia.viewmodel.live.SwitchableLiveData;

import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public final class SharesToolsViewModel extends BaseViewModel {
    private ToolsRepository sharesToolsSource;

    public SharesToolsViewModel(Application application) {
        super(application);
        sharesToolsSource = ToolsRepository.getInstance();
    }

    private final SwitchableLiveData<LiveResource<SharesToolListIndexData>> listIndexData = new SwitchableLiveData<>();

    public final SwitchableLiveData<LiveResource<SharesToolMySharesData>> getMySharesData() {
        return mySharesData;
    }


    private final SwitchableLiveData<LiveResource<SharesToolMySharesData>> mySharesData = new SwitchableLiveData<>();

    public final SwitchableLiveData<LiveResource<SharesToolShareListData>> getShareListData() {
        return shareListData;
    }

    private final SwitchableLiveData<LiveResource<SharesToolShareListData>> shareListData = new SwitchableLiveData<>();

    public final SwitchableLiveData<LiveResource<SharesToolShareListData>> getItemShareList() {
        return itemShareListResult;
    }

    private final SwitchableLiveData<LiveResource<SharesToolShareListData>> itemShareListResult = new SwitchableLiveData<>();

    public final SwitchableLiveData<LiveResource<Object>> getStockTypeResult() {
        return stockTypeResult;
    }

    private final SwitchableLiveData<LiveResource<Object>> stockTypeResult = new SwitchableLiveData<>();

    public final SwitchableLiveData<LiveResource<Object>> getIndexCreateResult() {
        return indexCreateResult;
    }

    private final SwitchableLiveData<LiveResource<Object>> indexCreateResult = new SwitchableLiveData<>();

    public final SwitchableLiveData<LiveResource<Object>> getIndexDetailResult() {
        return indexDetailResult;
    }

    private final SwitchableLiveData<LiveResource<Object>> indexDetailResult = new SwitchableLiveData<>();

    public final SwitchableLiveData<LiveResource<SharesToolListIndexData>> getListIndexData() {
        return listIndexData;
    }


    /**
     * Sent to getSharesToolOperationExtra; the Integer id may be null and is put into the map
     * unchanged.
     */
    public final void loadIndexDetail(Integer indexId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("indexId", indexId);
        indexDetailResult.setSource(sharesToolsSource.getSharesToolOperationExtra(map));
    }

    /**
     * Sends only the paging values; no user id is added here, unlike loadListIndex and
     * createIndex. Neither value is range-checked.
     */
    public final void loadMyShares(int pageNumber, int pageSize) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("pageNumber", pageNumber);
        map.put("pageSize", pageSize);
        mySharesData.setSource(sharesToolsSource.getMySharesAlt(map));
    }

    /**
     * Item codes go to getSharesToolShareListByOwner, and the results land in a holder separate
     * from shareListData.
     */
    public final void loadItemShareList(List<String> itemCodes) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("itemCodes", itemCodes);
        itemShareListResult.setSource(sharesToolsSource.getSharesToolShareListByOwner(map));
    }

    /**
     * Keyed by index id and answered by getSharesToolShareListAll.
     */
    public final void loadShareList(Integer indexId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("indexId", indexId);
        shareListData.setSource(sharesToolsSource.getSharesToolShareListAll(map));
    }

    /**
     * The user id is read from the session at each call and sent to getSharesToolListIndexAll.
     */
    public final void loadListIndex() {
        Map<String, Object> map = new LinkedHashMap<>();
        UserSession userSession = UserSession.getInstance();
        map.put("userId", userSession.getUserId());
        listIndexData.setSource(sharesToolsSource.getSharesToolListIndexAll(map));
    }

    /**
     * true maps to type 1 and false to type 2, as in the home view model. This request goes to
     * getSharesToolAction.
     */
    public final void loadStockType(String stockCode, boolean isClick) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("stockCode", stockCode);
        map.put("type", isClick ? 1 : 2);
        stockTypeResult.setSource(sharesToolsSource.getSharesToolAction(map));
    }

    /**
     * Sends userId, indexName and itemCodes, in that order, to getSharesToolCheck. The result is
     * an untyped Object for the observer to read.
     */
    public final void createIndex(String indexName, List<String> itemCodes) {
        Map<String, Object> map = new LinkedHashMap<>();
        UserSession userSession = UserSession.getInstance();
        map.put("userId", userSession.getUserId());
        map.put("indexName", indexName);
        map.put("itemCodes", itemCodes);
        indexCreateResult.setSource(sharesToolsSource.getSharesToolCheck(map));
    }

    // Uses a page size of 20 when bit 2 of the mask is set.
    public static void loadMyShares$default(SharesToolsViewModel viewModel, int pageNumber, int pageSize, int mask, Object marker) {
        // Value 2 flags the second parameter, pageSize, as omitted. For example,
        // loadMyShares$default(vm, 3, 0, 2, null) calls loadMyShares(3, 20), while a mask of 0
        // keeps the given pageSize.
        if ((mask & 2) != 0) {
            pageSize = 20;
        }

        viewModel.loadMyShares(pageNumber, pageSize);
    }
}
