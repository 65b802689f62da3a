/*
 * Holds task and class start dates as nullable strings, unparsed here.
 */
package com.seltavia.model.learn.bxk

data class BxkPeriodData(

    /**
     * 发放任务开始时间
     */
    var assignStartDate : String? = null,

    /**
     * 开班开始时间
     */
    var classStartDate : String? = null
)
