/*
 * Wraps a nullable list of fund option permission replies.
 */
package com.seltavia.model.shares_tools

data class FundOptionPermissionListData(
    val bodyList: List<FundOptionPermissionData>?
)
