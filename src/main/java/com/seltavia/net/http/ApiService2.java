/*
 * Declares the LiveData-based HTTP endpoints for stock tools, fund tools, strategies,
 * subscriptions, user status and issue data as a Retrofit interface. Each method maps one relative
 * path to one request and yields LiveData wrapping a LiveBaseModel of the response type. Because
 * of that return type, a Retrofit instance needs a LiveData call adapter, such as the one
 * RetrofitFactory registers, and a converter for the model types. Bodies are raw okhttp
 * RequestBody objects, so callers build the payload and choose its media type themselves.
 */
package com.seltavia.net.http;

import androidx.lifecycle.LiveData;

import com.seltavia.model.circle.MyIssueDetailData;
import com.seltavia.model.circle.MyIssueListData;
import com.seltavia.model.fund_tools.FundToolsData;
import com.seltavia.model.fund_tools.FundToolsFundData;
import com.seltavia.model.fund_tools.FundToolsFundDetailData;
import com.seltavia.model.fund_tools.FundToolsSearchData;
import com.seltavia.model.fund_tools.newf.FundToolsNewData;
import com.seltavia.model.fund_tools.newf.FundToolsNewDetailData;
import com.seltavia.model.fund_tools.newf.FundToolsNewFundListData;
import com.seltavia.model.fund_tools.newf.FundToolsNewSearchData;
import com.seltavia.model.fund_tools.newf.FundToolsNewStrategyData;
import com.seltavia.model.learn.bxk.BxkClassData;
import com.seltavia.model.learn.common.CommonData;
import com.seltavia.model.private_school.StrategyListData;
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
import com.seltavia.model.subscribe.SubscribeOptionListData;
import com.seltavia.model.user.equity.IdentityStatusData;
import com.seltavia.model.user.mypagedata.MinePageNewData;
import com.seltavia.model.vip.VipInfoData;
import com.seltavia.net.rx_net.model.LiveBaseModel;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

/**
 * Paths here have no leading slash, so Retrofit resolves them against the base URL's path. They
 * are sent with the exact casing written, so "fund/..." and "Fund/V1/..." are distinct paths.
 */
public interface ApiService2 {

    //以下是LIVEDATA形式网络请求

    /**
     * 保存用户自选指数
     */
    @POST("Stock/V1/SaveUserStockIndexs")
    LiveData<LiveBaseModel<Object>> saveUserStockIndexes(@Body RequestBody body);


    @POST("Stock/V1/GetStockIndexs")
    LiveData<LiveBaseModel<SharesToolIndexData>> getStockIndexes();

    /**
     * The caller-built body is sent unchanged. The result is the SharesToolListIndexData shape
     * that getUserStockIndexes also returns.
     */
    @POST("NewStock/MyStrategys")
    LiveData<LiveBaseModel<SharesToolListIndexData>> getMyStrategies(@Body RequestBody body);

    /**
     * Parameterless POST under NewStock that returns SharesToolIndexData, the same model as
     * getStockIndexes.
     */
    @POST("NewStock/initOptions")
    LiveData<LiveBaseModel<SharesToolIndexData>> initNewStockOptions();

    /**
     * 获取基金基础选项
     */
    @POST("fund/v3/getFundOptionsList")
    LiveData<LiveBaseModel<FundToolsNewData>> getFundOptionsList();

    /**
     * The only GET in the interface, so it sends no body.
     */
    @GET("User/Info/Vip")
    LiveData<LiveBaseModel<VipInfoData>> getVipInfo();

    /**
     * 获取用户授权认证状态
     */
    @POST("User/Identity/List")
    LiveData<LiveBaseModel<IdentityStatusData>> getIdentityList();

    /**
     * 查询基金指数
     */
    @POST("Fund/V1/QueryFundIndexs")
    LiveData<LiveBaseModel<FundToolsData>> queryFundIndexes();

    /**
     * Search under lower-case "fund/". Its result is FundToolsNewSearchData, not the
     * FundToolsSearchData of queryFundsByParam.
     */
    @POST("fund/getFundDateLikeList")
    LiveData<LiveBaseModel<FundToolsNewSearchData>> getFundDateLikeList(@Body RequestBody body);

    /**
     * Returns FundToolsNewFundListData, the result type shared with getUserFundList and
     * getStrategyList.
     */
    @POST("fund/getFundListByItem")
    LiveData<LiveBaseModel<FundToolsNewFundListData>> getFundListByItem(@Body RequestBody body);

    /**
     * Same FundToolsNewFundListData result as getFundListByItem.
     */
    @POST("fund/userFundList")
    LiveData<LiveBaseModel<FundToolsNewFundListData>> getUserFundList(@Body RequestBody body);

    /**
     * The data type is Object, so Gson turns any payload into generic maps, lists, strings or
     * numbers rather than a model class.
     */
    @POST("fund/userFundSave")
    LiveData<LiveBaseModel<Object>> saveUserFund(@Body RequestBody body);

    /**
     * As with saveUserFund, the payload is untyped Object.
     */
    @POST("fund/userFundDelete")
    LiveData<LiveBaseModel<Object>> deleteUserFund(@Body RequestBody body);

    /**
     * 根据基金/股票指数列表 查询对应的基金
     */
    @POST("Fund/V1/QueryFundsByItemCodes")
    LiveData<LiveBaseModel<FundToolsFundData>> queryFundsByItemCodes(@Body RequestBody body);

    /**
     * 根据查询参数查询基金
     */
    @POST("Fund/V1/QueryFundsByParam")
    LiveData<LiveBaseModel<FundToolsSearchData>> queryFundsByParam(@Body RequestBody body);

    /**
     * 获取基金详情
     */
    @POST("Fund/V1/QueryFundDetails")
    LiveData<LiveBaseModel<FundToolsFundDetailData>> queryFundDetails(@Body RequestBody body);

    /**
     * V1 lookup by item codes. getNewStockListByItem returns the same SharesToolShareListData from
     * the NewStock path.
     */
    @POST("Stock/V1/GetStockListByItemCodes")
    LiveData<LiveBaseModel<SharesToolShareListData>> getStockListByItemCodes(@Body RequestBody body);

    /**
     * 市场温度，订阅 操作类型
     */
    @POST("temperature/UpdateSubscribeStateByType")
    LiveData<LiveBaseModel<Object>> updateSubscribeStateByType(@Body RequestBody body);

    /**
     * 获取股票详情
     */
    @POST("Stock/V1/Details")
    LiveData<LiveBaseModel<SharesToolDetailData>> getStockDetails(@Body RequestBody body);

    /**
     * V1 index-based stock list. getNewStockListByIndex returns the same model from the NewStock
     * path.
     */
    @POST("Stock/V1/GetStockListByIndex")
    LiveData<LiveBaseModel<SharesToolShareListData>> getStockListByIndex(@Body RequestBody body);

    /**
     * Returns SharesToolListIndexData, the shape also used by getMyStrategies.
     */
    @POST("Stock/V1/GetUserStockIndexs")
    LiveData<LiveBaseModel<SharesToolListIndexData>> getUserStockIndexes(@Body RequestBody body);

    /**
     * Untyped Object result, like the other save and delete calls.
     */
    @POST("Stock/V1/DeleteUserStockIndex")
    LiveData<LiveBaseModel<Object>> deleteUserStockIndex(@Body RequestBody body);

    /**
     * Count counterpart of getStockListByItemCodes. getNewStockCountByItem yields the same
     * SharesToolQueryCountData.
     */
    @POST("Stock/V1/GetStockCountByItemCodes")
    LiveData<LiveBaseModel<SharesToolQueryCountData>> getStockCountByItemCodes(@Body RequestBody body);

    /**
     * Parsed into SharesToolShowData.
     */
    @POST("Stock/V1/IsShow")
    LiveData<LiveBaseModel<SharesToolShowData>> isStockShow(@Body RequestBody body);

    /**
     * Same IsShow action under Stock/SdiRead, but parsed into UserHasSharesToolsPermission rather
     * than SharesToolShowData.
     */
    @POST("Stock/SdiRead/V1/IsShow")
    LiveData<LiveBaseModel<UserHasSharesToolsPermission>> isSdiReadShow(@Body RequestBody body);


    /**
     * Search result parsed into ShareToolsSearchData.
     */
    @POST("NewStock/Search")
    LiveData<LiveBaseModel<ShareToolsSearchData>> searchNewStock(@Body RequestBody body);

    /**
     * V2 detail endpoint. Its model, SharesToolDetailDataV2, differs from the SharesToolDetailData
     * returned by getStockDetails.
     */
    @POST("NewStock/V2/Detail")
    LiveData<LiveBaseModel<SharesToolDetailDataV2>> getNewStockDetailV2(@Body RequestBody body);

    /**
     * Untyped Object result. The NewStock counterpart is collectNewStock.
     */
    @POST("Stock/V1/Collect")
    LiveData<LiveBaseModel<Object>> collectStock(@Body RequestBody body);

    /**
     * Same SharesToolMySharesData as getMyCollectList under NewStock.
     */
    @POST("Stock/V1/MyCollect")
    LiveData<LiveBaseModel<SharesToolMySharesData>> getMyCollect(@Body RequestBody body);

    /**
     * NewStock counterpart of getMyCollect, with the same model.
     */
    @POST("NewStock/MyCollectList")
    LiveData<LiveBaseModel<SharesToolMySharesData>> getMyCollectList(@Body RequestBody body);

    /**
     * Untyped Object result, paired with saveNewStockStrategy.
     */
    @POST("NewStock/DeleteStrategy")
    LiveData<LiveBaseModel<Object>> deleteNewStockStrategy(@Body RequestBody body);

    /**
     * Untyped Object result, paired with deleteNewStockStrategy.
     */
    @POST("NewStock/SaveStrategy")
    LiveData<LiveBaseModel<Object>> saveNewStockStrategy(@Body RequestBody body);

    /**
     * Parsed into MinePageNewData.
     */
    @POST("App/Primordial/GetOptionList")
    LiveData<LiveBaseModel<MinePageNewData>> getPrimordialOptionList(@Body RequestBody body);

    /**
     * 获取股票列表数据 返回股票列表
     */
    @POST("NewStock/getStockListByItem")
    LiveData<LiveBaseModel<SharesToolShareListData>> getNewStockListByItem(@Body RequestBody body);

    /**
     * 股票数量
     */
    @POST("NewStock/getStockCountByItem")
    LiveData<LiveBaseModel<SharesToolQueryCountData>> getNewStockCountByItem(@Body RequestBody body);

    /**
     * NewStock counterpart of getStockListByIndex, with the same SharesToolShareListData model.
     */
    @POST("NewStock/getStockListByIndex")
    LiveData<LiveBaseModel<SharesToolShareListData>> getNewStockListByIndex(@Body RequestBody body);

    /**
     * Parsed into MyIssueListData. getMyIssueInfo returns the detail model.
     */
    @POST("MyIssue/Data")
    LiveData<LiveBaseModel<MyIssueListData>> getMyIssueData(@Body RequestBody body);

    /**
     * Detail counterpart of getMyIssueData, parsed into MyIssueDetailData.
     */
    @POST("MyIssue/Info")
    LiveData<LiveBaseModel<MyIssueDetailData>> getMyIssueInfo(@Body RequestBody body);

    /**
     * 保存基金策略
     */
    @POST("fund/saveStrategy")
    LiveData<LiveBaseModel<Object>> saveFundStrategy(@Body RequestBody body);

    /**
     * Untyped Object result, paired with saveFundStrategy.
     */
    @POST("fund/deleteStrategy")
    LiveData<LiveBaseModel<Object>> deleteFundStrategy(@Body RequestBody body);

    /**
     * Returns the fund list model FundToolsNewFundListData, not the StrategyListData used by
     * getStrategyZoneList.
     */
    @POST("fund/strategyList")
    LiveData<LiveBaseModel<FundToolsNewFundListData>> getStrategyList(@Body RequestBody body);

    /**
     * Parsed into FundToolsNewDetailData, which is distinct from the FundToolsFundDetailData
     * returned by queryFundDetails.
     */
    @POST("fund/fundDetail")
    LiveData<LiveBaseModel<FundToolsNewDetailData>> getFundDetail(@Body RequestBody body);

    /**
     * Parsed into FundToolsNewStrategyData.
     */
    @POST("fund/nameList")
    LiveData<LiveBaseModel<FundToolsNewStrategyData>> getFundNameList(@Body RequestBody body);

    /**
     * Parameterless POST, so Retrofit sends an empty body.
     */
    @POST("fund/optionPermissionList")
    LiveData<LiveBaseModel<FundOptionPermissionListData>> getOptionPermissionList();

    /**
     * 是否有大课权限
     */
    @POST("stock/hasBigCoursePermission")
    LiveData<LiveBaseModel<CommonData>> hasBigCoursePermission();

    /**
     * Parsed into BxkClassData.
     */
    @POST("Bigclass/Course/InsCommunity/Detail")
    LiveData<LiveBaseModel<BxkClassData>> getInsCommunityDetail(@Body RequestBody body);

    /**
     * Parameterless POST returning SubscribeOptionListData.
     */
    @POST("temperature/QuerySubscribeOptionList")
    LiveData<LiveBaseModel<SubscribeOptionListData>> getSubscribeOptionList();

    /**
     * 获取策略广场数据
     */
    @POST("api/v1/strategy/zone/list/v2")
    LiveData<LiveBaseModel<StrategyListData>> getStrategyZoneList();

    /**
     * Untyped Object result. This is the NewStock counterpart of collectStock.
     */
    @POST("NewStock/Collect")
    LiveData<LiveBaseModel<Object>> collectNewStock(@Body RequestBody body);
}
