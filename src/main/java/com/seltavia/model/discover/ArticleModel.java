/*
 * Response wrapper carrying an ArticleData payload on top of BaseModel; the no-argument
 * constructor leaves the payload null.
 */
package com.seltavia.model.discover;

import com.seltavia.net.rx_net.model.BaseModel;

import kotlin.jvm.internal.DefaultConstructorMarker;

public final class ArticleModel extends BaseModel {
    private final ArticleData data;

    public final ArticleData getData() {
        return this.data;
    }

    public ArticleModel(ArticleData data) {
        this.data = data;
    }

    // Kotlin default-arguments constructor: bit 0 of the mask means data defaults to null
    public ArticleModel(ArticleData data, int mask, DefaultConstructorMarker marker) {
        // The marker is never read; only the lowest mask bit decides whether data is kept.
        this((mask & 1) != 0 ? null : data);
    }

    public ArticleModel() {
        this(null, 1, null);
    }

}
