/*
 * Holds basic descriptive data for a listed security, with every field kept as a nullable string,
 * so yes/no flags and numbers stay text until the caller parses them.
 */
package com.seltavia.model.shares_tools

/**
 * Being a data class, equality and copy compare all fourteen fields.
 */
data class InnerBasicInfo(
    val listedExchange: String?,
    val listingSector: String?,
    val listedDate: String?,
    val industry: String?,
    val provinceBelongsCity: String?,
    val whetherIndex: String?,  /*是否指数*/
    val totalMarketValue: String?,
    val circulationMarketValue: String?,
    val totalStock: String?,
    val listedTime: String?,
    val whetherStOrDelisting: String?,  /*是否st股 or 退市*/
    val whetherLandShares: String?,
    val totalMarketValueDailyOneMonth: String?,
    val totalMarketValueDailySixMonth: String?
)
