/*
 * Holds the list of article items; the no-argument constructor yields an instance whose list is
 * null.
 */
package com.seltavia.model.discover;

import com.seltavia.widget.comm.ArticleLab;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class ArticleData {
    // 文章列表
    private final List<ArticleLab> bodyList;

    public final List<ArticleLab> getBodyList() {
        return this.bodyList;
    }

    public ArticleData(List<ArticleLab> bodyList) {
        this.bodyList = bodyList;
    }

    // Kotlin default-arguments constructor: bit 0 of the mask means bodyList defaults to null
    public ArticleData(List bodyList, int mask, DefaultConstructorMarker marker) {
        // The marker argument is never read; any mask with bit 0 clear keeps the passed list.
        this((mask & 1) != 0 ? null : bodyList);
    }

    public ArticleData() {
        // Passing mask 1 selects the default, so bodyList ends up null.
        this(null, 1, null);
    }

}
