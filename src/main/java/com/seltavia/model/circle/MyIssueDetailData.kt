/*
 * Combines user info with circle counters; either part may be null.
 */
package com.seltavia.model.circle

data class MyIssueDetailData(
    val userInfoBean: MyIssueUserInfo? = null,
    val circleData: MyIssueCircleData? = null
)
