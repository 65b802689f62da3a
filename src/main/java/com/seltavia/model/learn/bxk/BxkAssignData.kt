/*
 * Holds class assignment details; numbers default to 0 and the QR code to null.
 */
package com.seltavia.model.learn.bxk

data class BxkAssignData(
    /**
     * 任务周期数
     */
    var period: Int? = 0,

    /**
     * 班级第几期第几班
     */
    var classNo: Int? = 0,

    /**
     * 助教二维码
     */
    var teacherQrCode: String? = null
)
