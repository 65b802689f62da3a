/*
 * Row type for the personal-center list, either a header with text or an item wrapping a
 * PageSectionItem, with equals and hashCode so that rows can be compared.
 */
package com.seltavia.model.user.mypagedata;

import com.chad.library.adapter.base.entity.SectionEntity;

public class MyPageSection extends SectionEntity<PageSectionItem> {


    /**
     * Own copies of the constructor arguments, each set only by the matching constructor and used
     * by equals, hashCode and the getters.
     */
    private boolean isHeader;
    private String header;
    private Object pageSectionItem;

    public MyPageSection (boolean isHeader, String header){
        super(isHeader,header);
        this.isHeader = isHeader;
        this.header = header;
    }

    public MyPageSection(PageSectionItem pageSectionItem){
        super(pageSectionItem);
        this.pageSectionItem = pageSectionItem;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }

        if (obj ==null){
            return false;
        }

        if (MyPageSection.class != obj.getClass()){
            return false;
        }

        MyPageSection otherObject = (MyPageSection) obj;

        if (isHeader != otherObject.isHeader){
            return false;
        }

        // Headers match on their text; item rows go on to the item comparison below.
        if (isHeader){
            return header.equals(otherObject.header);
        }

        // Delegates to PageSectionItem.equals, so two item rows with skipType 14 are equal
        // whatever their names; a row with a null item equals only itself.
        if (pageSectionItem != null && otherObject.pageSectionItem != null){
			return (pageSectionItem).equals(otherObject.pageSectionItem);
        }

        return false;
    }

    @Override
    public int hashCode() {
        if (isHeader){
            return header != null ? header.hashCode() : 0;
        }
        return pageSectionItem != null ? pageSectionItem.hashCode() : 0;
    }

    public String getHeader() {
        return header;
    }

    public Object getPageSectionItem() {
        return pageSectionItem;
    }

    public boolean isHeader() {
        return isHeader;
    }
}
