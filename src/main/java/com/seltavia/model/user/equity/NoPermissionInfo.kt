package com.seltavia.model.user.equity

/**
 * 无身份信息
 */
data class NoPermissionInfo(
    val identityId: Int? = 0  //	int	1:vip 2: introduction 3:popular children' books (icon)用来展示权限icon
)
