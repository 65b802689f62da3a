/*
 * Permission reply for a fund option, plus dialog text and jump parameters.
 */
package com.seltavia.model.shares_tools

data class FundOptionPermissionData(
    val result: Int?,
    // 提示类型 1-vip提示
    val dialogType: Int?,
    // 提示内容
    val dialogContent: String?,
    // 跳转参数
    val jumpParam: String?,
    // 基金配置参数
    val fundTypeOptionParam: String?
) {
    /**
     * Null result means no permission.
     */
    fun hasPermission() = result == 1
    fun isVipDialog() = dialogType == 1
}
