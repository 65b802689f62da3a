/*
 * Carries one nullable URL string, which has no default value.
 */
package com.seltavia.model.private_school

data class AppStrategySecuritiesAccountData(
    val url:String?
)
