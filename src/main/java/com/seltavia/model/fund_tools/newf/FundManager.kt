/*
 * Serializable holder of a manager name and cycle time, both nullable.
 */
package com.seltavia.model.fund_tools.newf

import java.io.Serializable

data class FundManager(
    var name: String? = null,
    var cycleTime: String? = null
) : Serializable
