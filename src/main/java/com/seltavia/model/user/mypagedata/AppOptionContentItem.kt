/*
 * Holds one option entry with a name, code, path, icon and tag state, and tells whether its path
 * targets version update.
 */
package com.seltavia.model.user.mypagedata

import com.seltavia.route.DeepLinkType

data class AppOptionContentItem(
    val name: String?,
    val code: String?,
    val path: String?,
    val icon: String?,
    var tagLayoutId: Int?,
    var specialFlag: Int = 0,
    var tagHasNewTip: Boolean = false
) {
    fun isFunctionVersionUpdate(): Boolean = path?.contains(DeepLinkType.MINE_VERSION_UPDATE.key) == true
}
