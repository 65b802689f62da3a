package com.seltavia.widget.comm

/**
 * 文章实验室Model
 *
 */
data class ArticleLab(
    val id: Int?,
    val name: String?,
    var isSelect: Boolean = false
)
