/*
 * Wraps a list of FMBean albums; bodyList is nullable but defaults to a new empty mutable list.
 */
package com.seltavia.model.fm

data class FMData(
        val bodyList: MutableList<FMBean>? = mutableListOf()

)
