/*
 * Groups class status with period and assignment data; only status 1 counts as having a class, so
 * null means none.
 */
package com.seltavia.model.learn.bxk

data class BxkClass(
    /**
     * 班级是否有效：0未开班、1已开班
     */
    var status: Int? = 0,

    var periodData: BxkPeriodData? = null,

    var assignData: BxkAssignData? = null
) {

    fun isHasClass(): Boolean {
        return status == 1
    }
}
