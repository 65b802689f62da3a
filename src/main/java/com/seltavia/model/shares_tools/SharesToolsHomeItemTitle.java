/*
 * A list row of item type 0 holding an index name and an icon resource id, read and written
 * through plain accessors.
 */
package com.seltavia.model.shares_tools;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public final class SharesToolsHomeItemTitle implements MultiItemEntity {
    /**
     * Empty rather than null by default.
     */
    private String indexName = "";
    /**
     * Defaults to -1 until setIconResId is called.
     */
    private int iconResId = -1;

    @Override
    public int getItemType() {
        return 0;
    }

    public final int getIconResId() {
        return this.iconResId;
    }

    public final String getIndexName() {
        return this.indexName;
    }

    public final void setIconResId(int iconResId) {
        this.iconResId = iconResId;
    }

    public final void setIndexName(String indexName) {
        this.indexName = indexName;
    }
}
