/*
 * Drives a shares-tools home screen: the user's index list, their shares, share lists by index id
 * or by item codes, a stock's type info, index creation and index detail. Each of the seven load
 * or create methods builds a LinkedHashMap request, calls one ToolsRepository method and sets the
 * returned LiveData as the source of one holder. Three of them read the current user id from the
 * UserSession singleton at call time. Results typed as Object are left for the observer to
 * interpret.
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

public final class SharesToolsHomeViewModel extends BaseViewModel {
    private ToolsRepository sharesToolsSource;

    public SharesToolsHomeViewModel(Application application) {
        super(application);
        sharesToolsSource = ToolsRepository.getInstance();
    }

    /**
     * Assigned, like every holder here, in the instance initializer at the end of the class.
     */
    private final SwitchableLiveData<LiveResource<SharesToolListIndexData>> listIndexData;

    public final SwitchableLiveData<LiveResource<SharesToolShareListData>> getShareListData() {
        return shareListData;
    }

    private final SwitchableLiveData<LiveResource<SharesToolShareListData>> shareListData;

    public final SwitchableLiveData<LiveResource<SharesToolMySharesData>> getMySharesData() {
        return mySharesData;
    }

    private final SwitchableLiveData<LiveResource<SharesToolMySharesData>> mySharesData;

    public final SwitchableLiveData<LiveResource<SharesToolShareListData>> getItemShareList() {
        return itemShareListResult;
    }

    private final SwitchableLiveData<LiveResource<SharesToolShareListData>> itemShareListResult;

    public final SwitchableLiveData<LiveResource<Object>> getStockTypeResult() {
        return stockTypeResult;
    }

    private final SwitchableLiveData<LiveResource<Object>> stockTypeResult;

    public final SwitchableLiveData<LiveResource<Object>> getIndexCreateResult() {
        return indexCreateResult;
    }

    private final SwitchableLiveData<LiveResource<Object>> indexCreateResult;

    public final SwitchableLiveData<LiveResource<Object>> getIndexDetailResult() {
        return indexDetailResult;
    }

    private final SwitchableLiveData<LiveResource<Object>> indexDetailResult;

    public final SwitchableLiveData<LiveResource<SharesToolListIndexData>> getListIndexData() {
        return listIndexData;
    }

    /**
     * The index detail is fetched through getSharesToolOperationAlt. The Integer id may be null
     * and goes into the map unchanged.
     */
    public final void loadIndexDetail(Integer indexId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("indexId", indexId);
        indexDetailResult.setSource(sharesToolsSource.getSharesToolOperationAlt(map));
    }

    /**
     * Fills itemShareListResult, which has the same data type as shareListData but is a separate
     * holder. Results by item codes and by index id therefore do not replace each other.
     */
    public final void loadItemShareList(List<String> itemCodes) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("itemCodes", itemCodes);
        itemShareListResult.setSource(sharesToolsSource.getSharesToolShareListByType(map));
    }

    /**
     * Keyed by index id and sent to getSharesToolShareList; the result lands in shareListData, not
     * in itemShareListResult.
     */
    public final void loadShareList(Integer indexId) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("indexId", indexId);
        shareListData.setSource(sharesToolsSource.getSharesToolShareList(map));
    }

    /**
     * The user id is read from the session on each call, so a call after the session changes sends
     * the new id.
     */
    public final void loadListIndex() {
        Map<String, Object> map = new LinkedHashMap<>();
        UserSession userSession = UserSession.getInstance();
        map.put("userId", userSession.getUserId());
        listIndexData.setSource(sharesToolsSource.getSharesToolListIndex(map));
    }

    /**
     * The boolean becomes a numeric type code: true sends type 1 and false sends type 2. For
     * example, loadStockType("abc", false) sends stockCode "abc" and type 2 to
     * getSharesToolPermissionInfo.
     */
    public final void loadStockType(String stockCode, boolean isClick) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put("stockCode", stockCode);
        map.put("type", isClick ? 1 : 2);
        stockTypeResult.setSource(sharesToolsSource.getSharesToolPermissionInfo(map));
    }

    /**
     * Loads shares by user id with no paging values, so the whole request is the single userId
     * entry.
     */
    public final void loadMyShares() {
        Map<String, Object> map = new LinkedHashMap<>();
        UserSession userSession = UserSession.getInstance();
        map.put("userId", userSession.getUserId());
        mySharesData.setSource(sharesToolsSource.getMyShares(map));
    }

    /**
     * The map carries userId, indexName and itemCodes in that order. The caller's list object is
     * put in directly, and getSharesToolOperation receives it.
     */
    public final void createIndex(String indexName, List<String> itemCodes) {
        Map<String, Object> map = new LinkedHashMap<>();
        UserSession userSession = UserSession.getInstance();
        map.put("userId", userSession.getUserId());
        map.put("indexName", indexName);
        map.put("itemCodes", itemCodes);
        indexCreateResult.setSource(sharesToolsSource.getSharesToolOperation(map));
    }

    {
        // All seven holders are created here, before the constructor body runs, so the final
        // fields are set whatever the constructor does.
        listIndexData = new SwitchableLiveData();
        mySharesData = new SwitchableLiveData();
        shareListData = new SwitchableLiveData();
        stockTypeResult = new SwitchableLiveData();
        indexCreateResult = new SwitchableLiveData();
        indexDetailResult = new SwitchableLiveData();
        itemShareListResult = new SwitchableLiveData();
    }
}
