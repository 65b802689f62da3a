/*
 * Holds one stock's detail record as a flat set of scalar fields followed by five section objects.
 * The scalar fields are var, and all but isCollect are nullable with empty-string or zero
 * defaults, so a caller may build the object first and fill them in later.
 */
package com.seltavia.model.shares_tools

/**
 * The five section properties have no defaults, so every constructor call must pass them. Four
 * accept null, but technologyTarget does not, and none can be reassigned because they are val.
 */
data class SharesToolDetailDataV2(
    /// 是否自选
    var isCollect: Int = 0,

    //公司
    var companyName:String?= "",
    //股票代码
    var stockCode:String?="",

    //股价(元)
    var currentPrice:String?="",
    //涨跌标识
    var riseFallFlag : Int? = 0,
    // 涨跌幅
    var riseFallRadian:String?="",
    //所属行业(简称)
    var industryShortName:String?="",
    //所属行业(一级)
    var industryLevel1:String?="",
    //所属行业(二级)
    var industryLevel2:String?="",
    //换手率
    var turnoverRate:String?="",
    //成交量
    var turnover:String?="",
    //总市值
    var totalMarketValue:String?="",
    //总股数
    var totalStock:String?="",
    //所属省
    var belongsProvince:String?="",
    //所属市
    var belongsCity:String?="",
    //上市日期
    var listedDate :String?="",
    //当前估值(市盈率)
    var currentValuationPe:String?="",
    //当前估值(市盈率分位数)
    var currentQuantilePe:String?="",
    //当前估值(市销率)
    var currentValuationPs:String?="",
    //当前估值(市销率分位数)
    var currentQuantilePs:String?="",

    //------------------------ 基本情况 ----------------------------
    val basicInfo : InnerBasicInfo?,

    ///-------------------------- 市场信息 ------------------------
    val marketInformation : InnerMarketInformation?,

    ///-------------------------- 财务状况 ------------------------
    val financialSituation : InnerFinancialSituation?,
    ////-------------------------- 估值状态 -----------------------
    val valuation : InnerValuation?,

    ///-------------------------- 科技水准 ------------------------
    val technologyTarget : TechnologyTarget
)
