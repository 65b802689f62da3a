/*
 * One purchasable sku with a name, prices, ids and an AttributeBeanX. Apart from getSkuId, the
 * getSku* methods and getIsShow forward to that attribute object. When it is absent they
 * substitute 0, an empty string or null, so callers need no null check on the attribute.
 */
package com.seltavia.model.home.queryallsubject;

import android.text.TextUtils;

import java.util.List;

public class SkusBean {
    private AttributeBeanX attribute;
    private String name;
    private String payPrice;
    private String price;
    private int skuId;
    private int subjectId;

    public AttributeBeanX getAttribute() {
        return attribute;
    }

    /**
     * 此值0-不显示1显示
     */
    public int getIsShow() {
        return this.attribute == null ? 0 : this.attribute.getIsShow();
    }

    public String getName() {
        return name;
    }

    public String getPayPrice() {
        return payPrice;
    }

    public String getPrice() {
        return price;
    }

    public int getSkuBuyState() {
        return this.attribute == null ? 0 : this.attribute.getBuyState();
    }

    public String getSkuDays() {
        // Concatenating with "" converts the int, so 30 days gives "30" and a missing attribute
        // gives "", not "0".
        return this.attribute == null ? "" : "" + this.attribute.getDays();
    }

    public int getSkuId() {
        return skuId;
    }

    public int getSkuSubjectMode() {
        return this.attribute == null ? 0 : this.attribute.getSubjectMode();
    }

    public String getSkuSummary() {
        return this.attribute == null ? "" : this.attribute.getSummary();
    }

    public String getSkuSummaryUrl() {
        return this.attribute == null ? "" : this.attribute.getSummaryUrl();
    }

    public List<TermsBean> getSkuTerms() {
        // Unlike the string getters, this returns null rather than an empty list when the
        // attribute is missing.
        return this.attribute == null ? null : this.attribute.getTerms();
    }

    //得到专栏部分缩略图
    public String getSkuThumbnail() {
        return attribute == null ? "" : attribute.getThumbnail();
    }

    public int getSubjectId() {
        return subjectId;
    }

    /**
     * 判读商品是否显示划线价格  price值与payPrice值不同时展示
     *
     * @return true-显示 false-不显示
     */
    public boolean isShowUnderlinedPrice() {
        // Prices are compared as raw strings, not numbers: "10" and "10.00" differ and return
        // true, while BodyListBean's check parses them and gives false.
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(payPrice)) {
            if (!price.equals(payPrice)) {
                return true;
            }
        }
        return false;
    }

    public void setAttribute(AttributeBeanX attribute) {
        this.attribute = attribute;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPayPrice(String payPrice) {
        this.payPrice = payPrice;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setSkuId(int skuId) {
        this.skuId = skuId;
    }

    public void setSubjectId(int subjectId) {
        this.subjectId = subjectId;
    }
}
