/*
 * One goods entry inside BodyListBean, holding an id, a name and its list of skus.
 */
package com.seltavia.model.home.queryallsubject;

import java.util.List;

public class GoodsBean {
    private int goodsId;
    private String name;
    private List<SkusBean> skus;

    public int getGoodsId() {
        return goodsId;
    }

    public String getName() {
        return name;
    }

    public SkusBean getSku() {
        // Returns the first sku, or null when the list is null or empty, so callers must
        // null-check the result.
        if (skus != null && !skus.isEmpty()) {
            return skus.get(0);
        }
        return null;
    }

    public List<SkusBean> getSkus() {
        return skus;
    }

    public void setGoodsId(int goodsId) {
        this.goodsId = goodsId;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSkus(List<SkusBean> skus) {
        this.skus = skus;
    }
}
