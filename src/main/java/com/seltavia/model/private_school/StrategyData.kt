/*
 * Holds one strategy entry and derives three display flags from its optional fields.
 */
package com.seltavia.model.private_school

import android.text.TextUtils

data class StrategyData(
    var title: String,//标题
    var coverUrl: String,//封面图
    var desc: String,//描述
    var type: Int,
    var locationUrl: String,

    var newStatus: Int = 0,
    var recommendText: String?,
    var baseData: StrategyBaseData?
){
    fun showData(): Boolean {
        return baseData != null
    }

    //显示新标签
    fun showNewLabel(): Boolean {
        return 1 == newStatus
    }

    fun showRecommend(): Boolean {
        // TextUtils.isEmpty treats null and zero-length text alike, so both hide the
        // recommendation.
        return !TextUtils.isEmpty(recommendText)
    }
}
