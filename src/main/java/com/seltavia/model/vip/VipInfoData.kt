/*
 * Carries whether an equity identity applies, plus its validity text and image.
 */
package com.seltavia.model.vip

data class VipInfoData(
    val isEquityIdentity: Boolean,
    val validateDate: String?,
    val equityChildPropertiesImg: String?
)
