/*
 * Holds one album entry. Every String field is nullable and defaults to an empty string, while
 * status, heardChapter and putaway have no default and must be passed.
 */
package com.seltavia.model.fm

/**
 * As a data class, equals, hashCode and copy cover all eleven fields.
 */
data class FMBean(
        /**
         * 专辑ID
         */
        val id: String? = "",
        /**
         * 封面url
         */
        val cover: String? = "",
        /**
         * 专辑标题
         */
        val title: String? = "",
        /**
         * 专辑问题描述
         */
        val describe: String? = "",
        /**
         * int
         * 专辑状态
         */
        val status: Int,
        val score: String? = "",
        /**
         * 标签
         */
        val label: String? = "",
        /**
         * 作者
         */
        val author: String? = "",
        val slogan: String? = "",
        /**
         * int
         */
        val heardChapter: Int,
        /**
         * int
         * 上架
         */
        val putaway: Int
)
