/*
 * Holds one sub-item of a module and serves it to XBanner through the BaseBannerInfo overrides.
 * Two checks decide whether a corner marker shows: showCorner tests now against the marker's
 * online and offline strings, and showCornerMark tests now against a window that opens the first
 * time an id and marker pair is checked, kept in shared preferences.
 */
package com.seltavia.widget.comm

import android.text.TextUtils
import com.seltavia.widget.utils.DateUtils
import com.seltavia.widget.utils.SharePreferencesUtils
import com.stx.xhb.androidx.entity.BaseBannerInfo
import java.util.Date

/**
 * 模块下的子项Bean
 **/
data class ModuleSubInfoBean(
    var id: String? = "",
    var image: String? = "",
    val param: String? = "",
    val cornerMarker: CornerMarkerModel? = null,
    var title: String? = "",
    var subTitle: String? = "",
    var date: String? = "",
    val propertyRedirectRule:String? = "",
    var subLeft: String? = "",
    var subRight: String? = "",
    var label: String? = "",
    var isVip: Boolean = false,
    val liveId: String? = "",
    val livePlanId: String? = "",
    val channelId: String? = "",
    var isSubscribe: Boolean = false,
    var liveState: Int = 0,
    val vid: String? = "",
    val contentId: String? = "",
    val authorId: String? = "",
    val authorImg: String? = "",
    val authorName: String? = "",
    val authorType: String? = "",
    val contentTime: String? = "",
    val abstractContent: String? = "",
    val circleLabs: List<String>? = null,
    val isVideo: Boolean = false,
    val commentNum: Int = 0,
    var likeNum: Int = 0,
    var selfLike: Boolean = false,
    var isNeedIdentity: Boolean = false,
    var iconList: List<String>? = null,
    var isFlyDragon: Boolean = false
) : BaseBannerInfo {

    /**
     * True only when online date, offline date and image are all non-empty, both dates come back
     * non-null from DateUtils.formDate, and now lies between them, ends included.
     */
    fun showCorner(): Boolean {
        var isShowCorner = false
        val simpleDateFormat = "yyyy-MM-dd HH:mm:ss"
        if (cornerMarker != null && !TextUtils.isEmpty(cornerMarker.onlineDate)
            && !TextUtils.isEmpty(cornerMarker.offlineDate)
            && !TextUtils.isEmpty(cornerMarker.image)
        ) {
            val onlineDate = DateUtils.formDate(cornerMarker.onlineDate, simpleDateFormat)
            val offlineDate = DateUtils.formDate(cornerMarker.offlineDate, simpleDateFormat)
            if (onlineDate == null || offlineDate == null) return false
            val nowDate = DateUtils.getNowDate()
            if (nowDate >= onlineDate && nowDate <= offlineDate) isShowCorner = true
        }
        return isShowCorner
    }

    fun showCornerMark(id: String?, markerId: String?, days: Long): Boolean {
        var isShow = false
        // The start is stored under "id-markerId", and a null part becomes the text "null" in the
        // key. A stored 0 counts as never seen, so the first call saves the current millis.
        var timeOnline: Long = SharePreferencesUtils.getInstance().getLong("$id-$markerId")
        if (timeOnline == 0L) {
            timeOnline = System.currentTimeMillis()
            SharePreferencesUtils.getInstance().setLong("$id-$markerId", timeOnline)
        }

        val onlineDate = Date(timeOnline)
        // days is added to the millis as is: with a start of 1000 and days of 500, now must fall
        // from 1000 to 1500 inclusive.
        val offlineDate = Date(timeOnline + days)
        val nowDate = DateUtils.getNowDate()
        if (nowDate >= onlineDate && nowDate <= offlineDate)
            isShow = true
        return isShow
    }

    override fun getXBannerUrl(): String {
        // A null or empty image gives an empty string.
        return if (TextUtils.isEmpty(image)) "" else image!!
    }

    override fun getXBannerTitle(): String {
        return ""
    }

}
