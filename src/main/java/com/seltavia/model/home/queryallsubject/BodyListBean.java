/*
 * One subject (spu): name, prices, buy count, difficulty, categories, an attribute, an optional
 * activity and goods that each hold skus. Besides plain accessors it has null-safe helpers that
 * reach into the attribute, the activity and the first goods entry. The sku helpers read only
 * goods.get(0), so later goods are never read by them.
 */
package com.seltavia.model.home.queryallsubject;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * 首页服务器数据
 */
public class BodyListBean {

    private int buyCount;

    private String difficulty;

    private String name;

    private String payPrice;
    private String price;
    private int spuId;

    private List<GoodsBean> goods;

    private ActivityBean activity;
    private AttributeBean attribute;
    private List<String> categories;

    public ActivityBean getActivity() {
        return activity;
    }

    public String getActivityId() {
        // A null activity and an id of 0 both give ""; id 42 gives "42".
        if (activity != null) {
            if (activity.getActivityId() != 0) {
                return String.valueOf(activity.getActivityId());
            }
        }

        return "";
    }

    public AttributeBean getAttribute() {
        return attribute;
    }

    public int getBuyCount() {
        return buyCount;
    }

    /**
     * 返回格式化的数量
     */
    public String getBuyCountFormat() {
        // A count of 128 yields "128人已学"; zero is not special-cased.
        return buyCount + "人已学";
    }


    public List<String> getCategories() {
        return categories;
    }

    public String getDifficulty() {
        return difficulty;
    }


    public List<GoodsBean> getGoods() {
        return goods;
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

    /**
     * 返回第一个商品的第一个sku
     */
    public SkusBean getSku() {
        // The checks run left to right before each get(0), so a null or empty goods list, or a
        // first goods with null or empty skus, yields null instead of throwing.
        if (null != getGoods() && !getGoods().isEmpty() && null != getGoods().get(0).getSkus() && !getGoods().get(0).getSkus().isEmpty()) {
            return getGoods().get(0).getSkus().get(0);
        }
        return null;
    }

    public List<SkusBean> getSkuList() {
        List<SkusBean> skusList;
        // A new empty list is returned only when goods is null or empty; a first goods with null
        // skus passes that null through.
        if (null != getGoods() && !getGoods().isEmpty()) {
            skusList = getGoods().get(0).getSkus();
        } else {
            skusList = new ArrayList<>();
        }
        return skusList;
    }

    /**
     * 获取spu 是否支持试听
     */
    public int getSpuAttributeAudition() {
        int spuAttributeAudition;
        if (null == getAttribute()) {
            spuAttributeAudition = 0;
        } else {
            spuAttributeAudition = getAttribute().getAuditable();
        }
        return spuAttributeAudition;
    }

    public int getSpuId() {
        return spuId;
    }

    //得到专栏部分重定向Url
    public String getSpuRedirectUrl() {
        // Here and in the two getters below, "" stands only for a missing attribute; a present
        // attribute with a null field still returns null.
        return attribute == null ? "" : attribute.getRedirectUrl();
    }

    //得到专栏部分简介
    public String getSpuSummary() {
        return attribute == null ? "" : attribute.getSummary();
    }

    //得到专栏部分缩略图
    public String getSpuThumbnail() {
        return attribute == null ? "" : attribute.getThumbnail();
    }

    public List<SkusBean> getTrampSku() {
        // Returns the first goods' sku list, or null at any missing or empty level, so it never
        // returns an empty list.
        if (getGoods() != null && !getGoods().isEmpty() && getGoods().get(0).getSkus() != null && !getGoods().get(0).getSkus().isEmpty()) {
            return getGoods().get(0).getSkus();
        } else {
            return null;
        }
    }

    /**
     * 判读商品是否显示划线价格  price值>payPrice值 展示
     *
     * @return true-显示 false-不显示
     */
    public boolean isShowUnderlinedPrice() {
        // Both strings must parse as numbers, or Double.parseDouble throws NumberFormatException.
        // Price "99" with payPrice "59.9" gives true; equal values give false.
        if (!TextUtils.isEmpty(price) && !TextUtils.isEmpty(payPrice)) {
            if (Double.parseDouble(price) > Double.parseDouble(payPrice)) {
                return true;
            }
        }
        return false;
    }

    public void setActivity(ActivityBean activity) {
        this.activity = activity;
    }

    public void setAttribute(AttributeBean attribute) {
        this.attribute = attribute;
    }

    public void setBuyCount(int buyCount) {
        this.buyCount = buyCount;
    }

    public void setCategories(List<String> categories) {
        this.categories = categories;
    }

    public void setDifficulty(String difficulty) {
        this.difficulty = difficulty;
    }


    public void setGoods(List<GoodsBean> goods) {
        this.goods = goods;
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

    public void setSpuId(int spuId) {
        this.spuId = spuId;
    }
}
