/*
 * Wraps a single integer flag that defaults to 0 when not supplied.
 */
package com.seltavia.model.circle

data class ShowMyIssueData(
        val isShow: Int = 0
)
