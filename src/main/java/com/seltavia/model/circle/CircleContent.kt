/*
 * Describes one circle post for display: author, text, cover, flags, counts, labels and link, each
 * field nullable.
 */
package com.seltavia.model.circle

data class CircleContent(
    val avatar: String? = "", //头像
    val nickname: String? = "", //昵称
    val role: Int?,
    val title: String? = "", //标题
    val thumbnail: String? = "",//封面
    val brief: String? = "",//描述
    val isTop: Int?,
    val isVip: Int?,
    val hasVideo: Int?, //是否存在视频
    val publishTime: String? = "",//发布时间
    val likeNum: String? = "", //喜欢
    val commentNum: String? = "",
    val commentCount: String? = "", //评论
    val viewNum: String? = "",
    //标签
    val label: MutableList<String>?,
    val link: String? = "",//圈子链接
    val releaseState: Int? = 0
) {
    /**
     * Lists every constructor field in declaration order and replaces the generated data-class
     * toString, so new fields must be added here by hand.
     */
    override fun toString(): String {
        return "CircleContent(avatar=$avatar, nickname=$nickname, role=$role, title=$title, thumbnail=$thumbnail, brief=$brief, isTop=$isTop, isVip=$isVip, hasVideo=$hasVideo, publishTime=$publishTime, likeNum=$likeNum, commentNum=$commentNum, commentCount=$commentCount, viewNum=$viewNum, label=$label, link=$link, releaseState=$releaseState)"
    }
}
