/*
 * Carries one non-null string field, none, which has no default value.
 */
package com.seltavia.model.private_school

data class AppStrategyData(
    val none:String
)
