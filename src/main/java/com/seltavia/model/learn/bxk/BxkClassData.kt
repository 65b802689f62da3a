package com.seltavia.model.learn.bxk

/**
 * Defaults are 0, which joinGroupState's listed states never use.
 */
data class BxkClassData(
    /**
     * 是否展示公众号：1在线班 2公众号 0无
     */
    var showClass: Int? = 0,

    /**
     * 需求逻辑:1 未加班、3已加班、5学员禁言、7学员离群（如果拉不回来就删掉）、9普通学员:禁言学员都变普通学员
     */
    var joinGroupState: Int? = 0,

    /**
     * 用户的班级信息
     */
    var userClass: BxkClass? = null
)
