package com.seltavia.model.user.equity

/**
 * 权限列表
 */
data class IdentityData(
    val result: Int? = 0, //	int		验证结果；  0:用户暂无身份 1:用户身份验证成功  2:用户身份验证失败
    val noPermissionInfo: NoPermissionInfo? = null  //无身份信息
) {
    /**
     * A null result, 0 (no identity) and 2 (failed) all give false.
     */
    fun resultOk(): Boolean = 1 == result
}
