/*
 * One order tab: a display name, and the status code that OrderListPresenter sends as the status
 * parameter. The empty constructor leaves the name null and the status 0.
 */
package com.cyrotix.shoppingguide.page.point.bean;

import java.io.Serializable;

public class OrderTabBean implements Serializable {
    private String tabName;
    private int status;

    public OrderTabBean() {
    }

    public OrderTabBean(String tabName, int status) {
        this.tabName = tabName;
        this.status = status;
    }

    public String getTabName() {
        return tabName;
    }

    public int getStatus() {
        return status;
    }
}
