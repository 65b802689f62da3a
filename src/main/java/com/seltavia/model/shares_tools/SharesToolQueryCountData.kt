/*
 * Carries two integer counters, searchCount and exceed, each defaulting to zero.
 */
package com.seltavia.model.shares_tools

data class SharesToolQueryCountData(
    var searchCount: Int = 0,
    var exceed: Int = 0
)
