package com.seltavia.model.user.equity

/**
 * Date and image may be null, even when isEquityIdentity is true.
 */
data class EquityData(
    val isEquityIdentity: Boolean,
    /**
     * equity validate date
     */
    val validateDate: String?,
    /**
     * Equity property image
     */
    val equityChildPropertiesImg: String?
)
