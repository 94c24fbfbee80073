/*
 * Serializable order record read by the order rows and the search result. Fields keep the
 * response's snake_case names, amount is a double, and status is a numeric code next to
 * status_name, which is the text the UI shows.
 */
package com.cyrotix.shoppingguide.page.point.bean;

import java.io.Serializable;

public class OrderBean implements Serializable {
    private String order_no;
    private String goods_title;
    private double amount;
    private int status;
    private String status_name;
    private String time;

    public String getOrder_no() {
        return order_no;
    }

    public String getGoods_title() {
        return goods_title;
    }

    public double getAmount() {
        return amount;
    }

    public int getStatus() {
        return status;
    }

    public String getStatus_name() {
        return status_name;
    }

    public String getTime() {
        return time;
    }
}
