/*
 * Exposes the share-tool and fund-tool endpoints of ApiService2 as LiveData streams through one
 * singleton bound to the shares-tool base URL. Every public method builds an anonymous
 * NetworkBoundResource whose loadFromDb override makes one API call, then returns getResult, so
 * callers observe a LiveResource rather than receiving data directly. Most methods pass the
 * caller's map to buildRequestBody unchanged, five send no body, and three build their own
 * single-key map. Several methods come in pairs: one calls an endpoint without New in its name and
 * the other calls its New counterpart, often with the same result type.
 */
package com.seltavia.repository;

import androidx.lifecycle.LiveData;

import com.seltavia.net.http.ApiService2;
import com.seltavia.net.http.HttpClient;
import com.seltavia.net.rx_net.livenet.LiveResource;
import com.seltavia.net.rx_net.livenet.NetworkBoundResource;
import com.seltavia.net.rx_net.model.LiveBaseModel;
import com.seltavia.util.UrlBuilder;
import com.seltavia.util.UserSession;
import com.seltavia.model.fund_tools.FundToolsData;
import com.seltavia.model.fund_tools.FundToolsFundData;
import com.seltavia.model.fund_tools.FundToolsFundDetailData;
import com.seltavia.model.fund_tools.FundToolsSearchData;
import com.seltavia.model.fund_tools.newf.FundToolsNewData;
import com.seltavia.model.fund_tools.newf.FundToolsNewDetailData;
import com.seltavia.model.fund_tools.newf.FundToolsNewFundListData;
import com.seltavia.model.fund_tools.newf.FundToolsNewSearchData;
import com.seltavia.model.fund_tools.newf.FundToolsNewStrategyData;
import com.seltavia.model.shares_tools.FundOptionPermissionListData;
import com.seltavia.model.shares_tools.ShareToolsSearchData;
import com.seltavia.model.shares_tools.SharesToolDetailData;
import com.seltavia.model.shares_tools.SharesToolDetailDataV2;
import com.seltavia.model.shares_tools.SharesToolIndexData;
import com.seltavia.model.shares_tools.SharesToolListIndexData;
import com.seltavia.model.shares_tools.SharesToolMySharesData;
import com.seltavia.model.shares_tools.SharesToolQueryCountData;
import com.seltavia.model.shares_tools.SharesToolShareListData;
import com.seltavia.model.shares_tools.SharesToolShowData;
import com.seltavia.model.shares_tools.UserHasSharesToolsPermission;

import java.util.HashMap;
import java.util.Map;

/**
 * The only state is the shared api proxy, so one instance serves every caller; the private
 * constructor leaves getInstance as the only way to obtain it.
 */
public class ToolsRepository {
    private final ApiService2 api;

    private ToolsRepository() {
        // Unlike SubscribeRepository, this proxy is created against UrlBuilder.getSharesToolUrl,
        // so every endpoint below resolves relative to that base URL.
        api = HttpClient.getInstance().getRetrofit(UrlBuilder.getSharesToolUrl()).create(ApiService2.class);
    }

    public static ToolsRepository getInstance() {
        // InstanceHolder is loaded on the first call here, and the JVM runs class initialization
        // once, so concurrent first calls all receive the same repository.
        return InstanceHolder.instance;
    }

    /**
     * The caller's map is captured by reference and converted by buildRequestBody only inside
     * loadFromDb, so the map's contents at that moment form the request.
     */
    public LiveData<LiveResource<SharesToolDetailData>> getSharesToolDetail(final Map<String, Object> map) {
        return new NetworkBoundResource<SharesToolDetailData>() {
            // Here loadFromDb returns the Retrofit call's LiveData directly; this method involves
            // no local storage despite the hook's name.
            @Override
            protected LiveData<LiveBaseModel<SharesToolDetailData>> loadFromDb() {
                return api.getStockDetails(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * V2 counterpart of getSharesToolDetail: it takes the same kind of map but calls
     * getNewStockDetailV2 and yields the separate SharesToolDetailDataV2 model.
     */
    public LiveData<LiveResource<SharesToolDetailDataV2>> getSharesToolDetailV2(final Map<String, Object> map) {
        return new NetworkBoundResource<SharesToolDetailDataV2>() {
            @Override
            protected LiveData<LiveBaseModel<SharesToolDetailDataV2>> loadFromDb() {
                return api.getNewStockDetailV2(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * Sends no request body, since getStockIndexes takes no arguments.
     */
    public LiveData<LiveResource<SharesToolIndexData>> getSharesToolIndex() {
        return new NetworkBoundResource<SharesToolIndexData>() {
            @Override
            protected LiveData<LiveBaseModel<SharesToolIndexData>> loadFromDb() {
                return api.getStockIndexes();
            }
        }.getResult();
    }

    /**
     * Calls initNewStockOptions and returns the same SharesToolIndexData model as
     * getSharesToolIndex.
     */
    public LiveData<LiveResource<SharesToolIndexData>> getSharesToolIndexAll() {
        return new NetworkBoundResource<SharesToolIndexData>() {
            @Override
            protected LiveData<LiveBaseModel<SharesToolIndexData>> loadFromDb() {
                return api.initNewStockOptions();
            }
        }.getResult();
    }

    /**
     * Pairs with getSharesToolShareListAll: both yield SharesToolShareListData, one from
     * getStockListByIndex and the other from getNewStockListByIndex.
     */
    public LiveData<LiveResource<SharesToolShareListData>> getSharesToolShareList(final Map<String, Object> map) {
        return new NetworkBoundResource<SharesToolShareListData>() {
            @Override
            protected LiveData<LiveBaseModel<SharesToolShareListData>> loadFromDb() {
                return api.getStockListByIndex(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    public LiveData<LiveResource<SharesToolShareListData>> getSharesToolShareListAll(final Map<String, Object> map) {
        return new NetworkBoundResource<SharesToolShareListData>() {
            @Override
            protected LiveData<LiveBaseModel<SharesToolShareListData>> loadFromDb() {
                return api.getNewStockListByIndex(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * The All variant below swaps getUserStockIndexes for getMyStrategies but keeps
     * SharesToolListIndexData as the model.
     */
    public LiveData<LiveResource<SharesToolListIndexData>> getSharesToolListIndex(final Map<String, Object> map) {
        return new NetworkBoundResource<SharesToolListIndexData>() {
            @Override
            protected LiveData<LiveBaseModel<SharesToolListIndexData>> loadFromDb() {
                return api.getUserStockIndexes(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    public LiveData<LiveResource<SharesToolListIndexData>> getSharesToolListIndexAll(final Map<String, Object> map) {
        return new NetworkBoundResource<SharesToolListIndexData>() {
            @Override
            protected LiveData<LiveBaseModel<SharesToolListIndexData>> loadFromDb() {
                return api.getMyStrategies(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * The result is LiveResource of Object, so callers get no typed payload and must cast if they
     * read one. getSharesToolAction is the collectNewStock counterpart of this collectStock call.
     */
    public LiveData<LiveResource<Object>> getSharesToolPermissionInfo(final Map<String, Object> map) {
        return new NetworkBoundResource<Object>() {
            @Override
            protected LiveData<LiveBaseModel<Object>> loadFromDb() {
                return api.collectStock(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    public LiveData<LiveResource<Object>> getSharesToolAction(final Map<String, Object> map) {
        return new NetworkBoundResource<Object>() {
            @Override
            protected LiveData<LiveBaseModel<Object>> loadFromDb() {
                return api.collectNewStock(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * getMySharesAlt yields the same SharesToolMySharesData from getMyCollectList; this method
     * uses getMyCollect.
     */
    public LiveData<LiveResource<SharesToolMySharesData>> getMyShares(final Map<String, Object> map) {
        return new NetworkBoundResource<SharesToolMySharesData>() {
            @Override
            protected LiveData<LiveBaseModel<SharesToolMySharesData>> loadFromDb() {
                return api.getMyCollect(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * Pairs with getSharesToolCheck, which calls saveNewStockStrategy; the delete endpoints for
     * these two live in getSharesToolOperationAlt and getSharesToolOperationExtra.
     */
    public LiveData<LiveResource<Object>> getSharesToolOperation(final Map<String, Object> map) {
        return new NetworkBoundResource<Object>() {
            @Override
            protected LiveData<LiveBaseModel<Object>> loadFromDb() {
                return api.saveUserStockIndexes(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    public LiveData<LiveResource<Object>> getSharesToolCheck(final Map<String, Object> map) {
        return new NetworkBoundResource<Object>() {
            @Override
            protected LiveData<LiveBaseModel<Object>> loadFromDb() {
                return api.saveNewStockStrategy(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * The caller's map is the whole search query; unlike searchFundTools, no keyword is wrapped
     * here.
     */
    public LiveData<LiveResource<ShareToolsSearchData>> searchShareTools(final Map<String, Object> map) {
        return new NetworkBoundResource<ShareToolsSearchData>() {
            @Override
            protected LiveData<LiveBaseModel<ShareToolsSearchData>> loadFromDb() {
                return api.searchNewStock(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * Takes no caller input; the body is always a one-entry map keyed studentNo.
     */
    public LiveData<LiveResource<UserHasSharesToolsPermission>> getUserSharesToolsPermission() {
        return new NetworkBoundResource<UserHasSharesToolsPermission>() {
            @Override
            protected LiveData<LiveBaseModel<UserHasSharesToolsPermission>> loadFromDb() {
                Map<String, Object> paramMap = new HashMap<>();
                // The student number is read from UserSession when loadFromDb runs, not when this
                // method is called, so it reflects the session at request time; no null check is
                // made before it is put.
                paramMap.put("studentNo", UserSession.getInstance().getStudentNo());
                return api.isSdiReadShow(HttpClient.getInstance().buildRequestBody(paramMap));
            }
        }.getResult();
    }

    /**
     * Fund-side writes with untyped results: saveUserFund here and saveFundStrategy in
     * getFundToolsOperation, plus deleteUserFund and deleteFundStrategy in the two New methods
     * below.
     */
    public LiveData<LiveResource<Object>> getFundToolsAction(final Map<String, Object> map) {
        return new NetworkBoundResource<Object>() {
            @Override
            protected LiveData<LiveBaseModel<Object>> loadFromDb() {
                return api.saveUserFund(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * Parameterless load of FundToolsNewData, with no request body.
     */
    public LiveData<LiveResource<FundToolsNewData>> getFundToolsNew() {
        return new NetworkBoundResource<FundToolsNewData>() {
            @Override
            protected LiveData<LiveBaseModel<FundToolsNewData>> loadFromDb() {
                return api.getFundOptionsList();
            }
        }.getResult();
    }

    public LiveData<LiveResource<Object>> getFundToolsNewOperation(final Map<String, Object> map) {
        return new NetworkBoundResource<Object>() {
            @Override
            protected LiveData<LiveBaseModel<Object>> loadFromDb() {
                return api.deleteUserFund(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    public LiveData<LiveResource<Object>> getFundToolsNewCheck(final Map<String, Object> map) {
        return new NetworkBoundResource<Object>() {
            @Override
            protected LiveData<LiveBaseModel<Object>> loadFromDb() {
                return api.deleteFundStrategy(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * Uses the caller's map unchanged as the body for getFundDetail.
     */
    public LiveData<LiveResource<FundToolsNewDetailData>> getFundToolsNewDetail(final Map<String, Object> map) {
        return new NetworkBoundResource<FundToolsNewDetailData>() {
            @Override
            protected LiveData<LiveBaseModel<FundToolsNewDetailData>> loadFromDb() {
                return api.getFundDetail(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * Three methods share FundToolsNewFundListData: getFundListByItem here, getUserFundList in the
     * All variant and getStrategyList in ByType, so one consumer can handle any of them.
     */
    public LiveData<LiveResource<FundToolsNewFundListData>> getFundToolsNewFundList(final Map<String, Object> map) {
        return new NetworkBoundResource<FundToolsNewFundListData>() {
            @Override
            protected LiveData<LiveBaseModel<FundToolsNewFundListData>> loadFromDb() {
                return api.getFundListByItem(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    public LiveData<LiveResource<FundToolsNewFundListData>> getFundToolsNewFundListAll(final Map<String, Object> map) {
        return new NetworkBoundResource<FundToolsNewFundListData>() {
            @Override
            protected LiveData<LiveBaseModel<FundToolsNewFundListData>> loadFromDb() {
                return api.getUserFundList(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    public LiveData<LiveResource<Object>> getFundToolsOperation(final Map<String, Object> map) {
        return new NetworkBoundResource<Object>() {
            @Override
            protected LiveData<LiveBaseModel<Object>> loadFromDb() {
                return api.saveFundStrategy(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * The map is the whole query for getFundDateLikeList; searchFundTools below is the variant
     * that takes only a keyword and calls queryFundsByParam.
     */
    public LiveData<LiveResource<FundToolsNewSearchData>> searchFundToolsNew(final Map<String, Object> map) {
        return new NetworkBoundResource<FundToolsNewSearchData>() {
            @Override
            protected LiveData<LiveBaseModel<FundToolsNewSearchData>> loadFromDb() {
                return api.getFundDateLikeList(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    public LiveData<LiveResource<FundToolsNewFundListData>> getFundToolsNewFundListByType(final Map<String, Object> map) {
        return new NetworkBoundResource<FundToolsNewFundListData>() {
            @Override
            protected LiveData<LiveBaseModel<FundToolsNewFundListData>> loadFromDb() {
                return api.getStrategyList(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * The caller's map goes to getFundNameList, and the response is typed as
     * FundToolsNewStrategyData.
     */
    public LiveData<LiveResource<FundToolsNewStrategyData>> getFundToolsNewStrategy(final Map<String, Object> map) {
        return new NetworkBoundResource<FundToolsNewStrategyData>() {
            @Override
            protected LiveData<LiveBaseModel<FundToolsNewStrategyData>> loadFromDb() {
                return api.getFundNameList(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * Sends no body; the permission list has no caller-supplied filter.
     */
    public LiveData<LiveResource<FundOptionPermissionListData>> getFundOptionPermissionList() {
        return new NetworkBoundResource<FundOptionPermissionListData>() {
            @Override
            protected LiveData<LiveBaseModel<FundOptionPermissionListData>> loadFromDb() {
                return api.getOptionPermissionList();
            }
        }.getResult();
    }

    /**
     * Takes a bare fund code instead of a map and places it under the fundCode key itself.
     */
    public LiveData<LiveResource<FundToolsFundDetailData>> getFundToolsFundDetail(final String fundCode) {
        return new NetworkBoundResource<FundToolsFundDetailData>() {
            @Override
            protected LiveData<LiveBaseModel<FundToolsFundDetailData>> loadFromDb() {
                Map<String, Object> paramMap = new HashMap<>();
                // fundCode is put as given. HashMap accepts a null value, so a null code is not
                // rejected here.
                paramMap.put("fundCode", fundCode);
                return api.queryFundDetails(HttpClient.getInstance().buildRequestBody(paramMap));
            }
        }.getResult();
    }

    /**
     * The caller chooses the key names, since the map goes to queryFundsByItemCodes unchanged.
     */
    public LiveData<LiveResource<FundToolsFundData>> getFundToolsFund(final Map<String, Object> map) {
        return new NetworkBoundResource<FundToolsFundData>() {
            @Override
            protected LiveData<LiveBaseModel<FundToolsFundData>> loadFromDb() {
                return api.queryFundsByItemCodes(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * Parameterless: FundToolsData comes from queryFundIndexes with no request body.
     */
    public LiveData<LiveResource<FundToolsData>> getFundTools() {
        return new NetworkBoundResource<FundToolsData>() {
            @Override
            protected LiveData<LiveBaseModel<FundToolsData>> loadFromDb() {
                return api.queryFundIndexes();
            }
        }.getResult();
    }

    /**
     * Wraps the search text alone under the key param, so callers need not know the body layout.
     */
    public LiveData<LiveResource<FundToolsSearchData>> searchFundTools(final String keyword) {
        return new NetworkBoundResource<FundToolsSearchData>() {
            @Override
            protected LiveData<LiveBaseModel<FundToolsSearchData>> loadFromDb() {
                Map<String, Object> paramMap = new HashMap<>();
                // No trimming or empty check: an empty or null keyword is sent unchanged.
                paramMap.put("param", keyword);
                return api.queryFundsByParam(HttpClient.getInstance().buildRequestBody(paramMap));
            }
        }.getResult();
    }

    /**
     * Untyped result; the body is the caller's map, sent to deleteUserStockIndex.
     */
    public LiveData<LiveResource<Object>> getSharesToolOperationAlt(final Map<String, Object> map) {
        return new NetworkBoundResource<Object>() {
            @Override
            protected LiveData<LiveBaseModel<Object>> loadFromDb() {
                return api.deleteUserStockIndex(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * Counterpart of getSharesToolOperationAlt on the New side, sent to deleteNewStockStrategy.
     */
    public LiveData<LiveResource<Object>> getSharesToolOperationExtra(final Map<String, Object> map) {
        return new NetworkBoundResource<Object>() {
            @Override
            protected LiveData<LiveBaseModel<Object>> loadFromDb() {
                return api.deleteNewStockStrategy(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    public LiveData<LiveResource<SharesToolMySharesData>> getMySharesAlt(final Map<String, Object> map) {
        return new NetworkBoundResource<SharesToolMySharesData>() {
            @Override
            protected LiveData<LiveBaseModel<SharesToolMySharesData>> loadFromDb() {
                return api.getMyCollectList(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * Count pair: getStockCountByItemCodes here and getNewStockCountByItem in the Alt variant,
     * both yielding SharesToolQueryCountData.
     */
    public LiveData<LiveResource<SharesToolQueryCountData>> getSharesToolQueryCount(final Map<String, Object> map) {
        return new NetworkBoundResource<SharesToolQueryCountData>() {
            @Override
            protected LiveData<LiveBaseModel<SharesToolQueryCountData>> loadFromDb() {
                return api.getStockCountByItemCodes(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    public LiveData<LiveResource<SharesToolQueryCountData>> getSharesToolQueryCountAlt(final Map<String, Object> map) {
        return new NetworkBoundResource<SharesToolQueryCountData>() {
            @Override
            protected LiveData<LiveBaseModel<SharesToolQueryCountData>> loadFromDb() {
                return api.getNewStockCountByItem(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * ByType uses getStockListByItemCodes and ByOwner uses getNewStockListByItem; together with
     * the two list methods above, four endpoints share SharesToolShareListData.
     */
    public LiveData<LiveResource<SharesToolShareListData>> getSharesToolShareListByType(final Map<String, Object> map) {
        return new NetworkBoundResource<SharesToolShareListData>() {
            @Override
            protected LiveData<LiveBaseModel<SharesToolShareListData>> loadFromDb() {
                return api.getStockListByItemCodes(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    public LiveData<LiveResource<SharesToolShareListData>> getSharesToolShareListByOwner(final Map<String, Object> map) {
        return new NetworkBoundResource<SharesToolShareListData>() {
            @Override
            protected LiveData<LiveBaseModel<SharesToolShareListData>> loadFromDb() {
                return api.getNewStockListByItem(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * The caller's map is sent to isStockShow, and the reply is typed as SharesToolShowData.
     */
    public LiveData<LiveResource<SharesToolShowData>> getSharesToolShow(final Map<String, Object> map) {
        return new NetworkBoundResource<SharesToolShowData>() {
            @Override
            protected LiveData<LiveBaseModel<SharesToolShowData>> loadFromDb() {
                return api.isStockShow(HttpClient.getInstance().buildRequestBody(map));
            }
        }.getResult();
    }

    /**
     * The instance is created only when getInstance first touches InstanceHolder, not when
     * ToolsRepository itself is loaded, so building the Retrofit proxy waits until first use.
     */
    private static class InstanceHolder {
        private static final ToolsRepository instance = new ToolsRepository();
    }
}
