/*
 * Describes one guide entry: likeNum, browseNum and hasLike have no defaults, and the nullable
 * strings default to empty.
 */
package com.seltavia.model.discover

data class NewGuideBean(
    val informationId: String?="",
    val image: String?="",
    val title: String?="",
    val digest: String?="",
    val url: String?="",
    val likeNum: Int,
    val browseNum: Int,
    val onlineDate: String?="",
    val hasLike: Int//0：未点赞，1：已点赞
)
