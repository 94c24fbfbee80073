/*
 * Serializable brand from brand/list, read-only here and filled by Gson; BrandListAdapter shows
 * its name, desc and logo url.
 */
package com.cyrotix.shoppingguide.page.brand.bean;

import java.io.Serializable;

public class BrandBean implements Serializable {
    private int id;
    private String name;
    private String logo;
    private String desc;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getLogo() {
        return logo;
    }

    public String getDesc() {
        return desc;
    }
}
