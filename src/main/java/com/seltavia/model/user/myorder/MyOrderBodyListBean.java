/*
 * A read-only order row with getters only; the order number, name, image and price are all
 * strings, so the price is kept as text rather than as a number.
 */
package com.seltavia.model.user.myorder;

/**
 * One order of the user's order list.
 */
public class MyOrderBodyListBean {

    private String orderNo;
    private String name;
    private String image;
    private String price;

    public String getOrderNo() {
        return orderNo;
    }

    public String getName() {
        return name;
    }

    public String getImage() {
        return image;
    }

    public String getPrice() {
        return price;
    }
}
