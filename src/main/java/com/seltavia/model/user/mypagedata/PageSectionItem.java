/*
 * Describes one personal-center item: an icon resource id, a label, an action code in skipType,
 * and optionally a showTag flag and a layout resource id. Equality and hashing use skipType only,
 * so items with the same code are interchangeable in sets and maps.
 */
package com.seltavia.model.user.mypagedata;

public class PageSectionItem {
    private int img;
    private String name;
    private int skipType;
    /**
     * 是否显示红点
     */
    private boolean showTag;
    /**
     * Stays 0 when the three-argument constructor is used.
     */
    private int layoutId;

    public int getImg() {
        return img;
    }

    public void setImg(int img) {
        this.img = img;
    }

    public int getSkipType() {
        return skipType;
    }

    public void setSkipType(int skipType) {
        this.skipType = skipType;
    }

    public PageSectionItem(int img, String name, int skipType) {
        this.img = img;
        this.name = name;
        this.skipType = skipType;
    }

    public PageSectionItem(int img, String name, int skipType, boolean showTag, int layoutId) {
        this.img = img;
        this.name = name;
        this.skipType = skipType;
        this.showTag = showTag;
        this.layoutId = layoutId;
    }
    public int getLayoutId() {
        return layoutId;
    }

    public void setLayoutId(int layoutId) {
        this.layoutId = layoutId;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj){
            return true;
        }

        if (obj ==null){
            return false;
        }

        if (PageSectionItem.class != obj.getClass()){
            return false;
        }

        final PageSectionItem otherObject = (PageSectionItem) obj;

        // img, name, showTag and layoutId are ignored, so an item with skipType 11 equals any
        // other item with skipType 11.
        return skipType == otherObject.skipType;
    }

    @Override
    public int hashCode() {
        // Returning skipType keeps hashCode consistent with equals; for example, code 14 hashes to
        // 14.
        return skipType;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isShowTag() {
        return showTag;
    }

    public void setShowTag(boolean showTag) {
        this.showTag = showTag;
    }
}
