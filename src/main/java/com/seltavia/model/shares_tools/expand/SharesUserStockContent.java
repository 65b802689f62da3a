/*
 * An expandable row whose children are typed as SharesUserStockLab through ICTExpandableItem. It
 * stores an index id and name, a description list, an arrow animation flag and a whetherDeleted
 * flag. canDelete reads only that last flag. getItemType and getLevel both return 0 for every
 * instance.
 */
package com.seltavia.model.shares_tools.expand;

import com.chad.library.adapter.base.entity.MultiItemEntity;
import com.seltavia.model.learn.learn_class.expand.ICTExpandableItem;

import java.util.List;

public final class SharesUserStockContent extends ICTExpandableItem<SharesUserStockLab> implements MultiItemEntity {
    /**
     * A plain flag with no logic here; it is false until set.
     */
    private boolean arrowNeedAnimation;
    private List<String> decrs;
    private int indexId;
    private String indexName;

    /**
     * Boxed so that it can hold null. It starts at 0, which canDelete treats as not deletable
     * until it is set to 1 or null.
     */
    private Integer whetherDeleted = 0;

    // Deletable when the flag is unset or equals 1
    public final boolean canDelete() {
        Integer whetherDeleted = this.whetherDeleted;
        // For example, null gives true and 1 gives true, while 0 or 2 gives false. The null check
        // comes first, so intValue is never called on null.
        return whetherDeleted == null || (whetherDeleted != null && 1 == whetherDeleted.intValue());
    }

    public final boolean getArrowNeedAnimation() {
        return this.arrowNeedAnimation;
    }

    public final List<String> getDecrs() {
        return this.decrs;
    }

    public final int getIndexId() {
        return this.indexId;
    }

    public final String getIndexName() {
        return this.indexName;
    }

    public final Integer getWhetherDeleted() {
        return this.whetherDeleted;
    }

    @Override
    public int getItemType() {
        // Fixed at 0, while SharesUserStockLab children report 1.
        return 0;
    }

    @Override
    public int getLevel() {
        // Fixed at 0 for every instance.
        return 0;
    }

    public final void setArrowNeedAnimation(boolean arrowNeedAnimation) {
        this.arrowNeedAnimation = arrowNeedAnimation;
    }

    public final void setDecrs(List<String> decrs) {
        this.decrs = decrs;
    }

    public final void setIndexId(int indexId) {
        this.indexId = indexId;
    }

    public final void setIndexName(String indexName) {
        this.indexName = indexName;
    }

    public final void setWhetherDeleted(Integer whetherDeleted) {
        this.whetherDeleted = whetherDeleted;
    }
}
