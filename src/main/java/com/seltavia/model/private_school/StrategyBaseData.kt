/*
 * Holds four mutable non-null strings, irr, mdd, epochRebase and suggestHolding, none of which
 * have defaults.
 */
package com.seltavia.model.private_school

data class StrategyBaseData(
    var irr: String,
    var mdd: String,
    var epochRebase: String,
    var suggestHolding:String
)
