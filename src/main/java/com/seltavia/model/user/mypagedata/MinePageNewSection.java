/*
 * Section row type for AppOptionContentItem values: the String constructor makes a header row and
 * the other constructor wraps one item.
 */
package com.seltavia.model.user.mypagedata;

import com.chad.library.adapter.base.entity.SectionEntity;

public final class MinePageNewSection extends SectionEntity<AppOptionContentItem> {

    public MinePageNewSection(String header) {
        super(true, header);
    }

    public MinePageNewSection(AppOptionContentItem item) {
        super(item);
    }
}
