/*
 * A child row of item type 1 that holds an index name and a list of descriptions. The no-argument
 * constructor goes through the mask constructor with mask 3, which nulls both arguments, and that
 * in turn calls the two-argument constructor.
 */
package com.seltavia.model.shares_tools.expand;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import kotlin.jvm.internal.DefaultConstructorMarker;

import java.util.List;

public final class SharesUserStockLab implements MultiItemEntity {
    private List<String> decrs;
    private String indexName;

    public SharesUserStockLab(String indexName, List<String> decrs) {
        this.indexName = indexName;
        this.decrs = decrs;
    }

    public final List<String> getDecrs() {
        return this.decrs;
    }

    @Override
    public int getItemType() {
        return 1;
    }

    public final String getIndexName() {
        return this.indexName;
    }

    public final void setDecrs(List<String> decrs) {
        this.decrs = decrs;
    }

    public final void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public SharesUserStockLab() {
        // Mask 3 is binary 11: bit 1 clears indexName and bit 2 clears decrs, so both end up null.
        this(null, null, 3, null);
    }

    // Bits of mask mark the arguments that fall back to null
    public SharesUserStockLab(String indexName, List decrs, int mask, DefaultConstructorMarker marker) {
        // For example, mask 2 keeps indexName and passes null for decrs. The marker argument is
        // never read.
        this((mask & 1) != 0 ? null : indexName, (mask & 2) != 0 ? null : decrs);
    }
}
