/*
 * One tab of the nine index: the presenter builds the tab's page with
 * NineTabGoodsFragment.newInstance from the tag and shows the name as the page title.
 */
package com.cyrotix.shoppingguide.page.index.nine.bean;

import java.io.Serializable;

public class NineTabBean implements Serializable {
    private String tag;
    private String name;

    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
