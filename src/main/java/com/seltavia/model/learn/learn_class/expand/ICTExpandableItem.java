/*
 * Adds bulk insertion of sub items to the library's expandable base class, creating the inherited
 * list on first use.
 */
package com.seltavia.model.learn.learn_class.expand;

import com.chad.library.adapter.base.entity.AbstractExpandableItem;

import java.util.ArrayList;
import java.util.List;

public abstract class ICTExpandableItem<T> extends AbstractExpandableItem<T> {
    public void addSubItems(List<T> subItems){
        if (mSubItems == null) {
            mSubItems = new ArrayList<>();
        }
        mSubItems.addAll(subItems);
    }

    public void addSubItems(int position,List<T> subItems){
        // A null list, or a position outside 0 to size-1, falls back to appending; a position
        // equal to size also appends.
        if (mSubItems == null || position < 0 || position >= mSubItems.size()) {
            addSubItems(subItems);
        }else{
            mSubItems.addAll(position,subItems);
        }
    }

}
