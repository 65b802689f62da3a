package com.seltavia.model.user.equity

/**
 * 权限状态
 */
data class IdentityStatus(
    val identityId: Int? = 0,  //	int	1:vip 2: introduction  
    val identityName: String? = "",  //	string	vip / introducer
    val identityIcon: String? = "",  //	string	icon url
    val status: Int? = 0,  //	int	1:success 2:not yet pass
    val jumpUrl: String? = "",  //	Web URL to jump to the verification page
) {
    /**
     * Only identityId 1 counts as VIP; null defaults never match.
     */
    fun isVip(): Boolean = 1 == identityId

    /**
     * Status 2 means not yet passed, so jumpUrl points to verification.
     */
    fun needAction(): Boolean = 2 == status
}
