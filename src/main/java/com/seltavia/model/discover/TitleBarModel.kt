/*
 * Pairs a non-null title with an integer position, and both must be supplied.
 */
package com.seltavia.model.discover

data class TitleBarModel (
        val title:String,
        val position:Int
)
