package com.seltavia.model.shares_tools

/**
 * 财务状况
 */
data class InnerFinancialSituation (
    //毛利率
    val grossProfitMarginSales: String?,
    //净资产
    val netAssets1Year: String?,
    //3年净资产连续是否为正
    val netAssets3YearReuniteWith: String?,
    //最近3年净资产最小值
    val netAssets3YearMin: String?,
    //净利润
    val netProfit1Year: String?,
    //3年净利润连续是否为正
    val netProfit3YearReuniteWith: String?,
    //最近3年净利润最小值
    val netProfit3YearMin: String?,
    //资产负债率
    val assetDebtRatio: String?,
    //有息负债率
    val interestDebtRatio: String?,
    //流动比率
    val currentRatio: String?,
    //现金及现金等价物净增加额
    val cashRatio1Year: String?,
    //现金及现金等价物净增加额三年
    val cashRatio3Year: String?,
    //商誉占比
    val goodwillAssetRatio: String?,
    //扣非净利润占比
    val deductNonProfitRatio: String?,
    //应收款占比
    val receivableAssetRatio: String?,
    //不良贷款率
    val proportionPerformingLoans: String?,
    //拨备覆盖率
    val provisionCoverage: String?,
    //十二个月归母净利润
    val netProfitTwelveMonth: String?,
    //十二个月扣非后净利润
    val deductNonProfitTwelveMonth: String?,
    //十二个月营业总收入
    val operatingRevenueTwelveMonth: String?


)
