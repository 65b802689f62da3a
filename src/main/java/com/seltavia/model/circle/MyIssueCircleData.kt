/*
 * Groups count fields, each held as a nullable String that defaults to empty.
 */
package com.seltavia.model.circle

data class MyIssueCircleData(
    val likeNum: String? = "",
    val commentNum: String? = "",
    val commentCount: String? = "",
    val viewNum: String? = "",
    val circleNum: String? = "",
    val subscribeNum: String? = ""
)
